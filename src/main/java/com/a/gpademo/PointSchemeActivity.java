package com.a.gpademo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.a.gpademo.adapter.SliderActiveSchemeAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.ActiveSchemeModel;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The active point schemes as pages; tapping one opens PointSchemeDetail. An optional int extra
 * "scheme_id" opens on that scheme's page.
 */
public class PointSchemeActivity extends AppCompatActivity {
    ViewPager2 viewPager;
    TextView emptyText, toasttext;
    Toast toast;
    ArrayList<ActiveSchemeModel> schemes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_scheme);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.pointscheme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.point_scheme_viewpager);
        emptyText = findViewById(R.id.point_scheme_empty);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        final int schemeId = getIntent().getIntExtra("scheme_id", -1);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String url = AppConfig.BASE_URL_V2 + "get-scheme/null";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("result").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        int start = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ActiveSchemeModel activeSchemeModel = new ActiveSchemeModel();
                            activeSchemeModel.setId(jsonArray.getJSONObject(i).getInt("id"));
                            activeSchemeModel.setImage(jsonArray.getJSONObject(i).getString("scheme_image"));
                            if (activeSchemeModel.getId() == schemeId) {
                                start = i;
                            }
                            schemes.add(activeSchemeModel);
                        }
                        viewPager.setAdapter(new SliderActiveSchemeAdapter(schemes, viewPager, getApplicationContext()));
                        viewPager.setCurrentItem(start, false);
                    }
                    emptyText.setVisibility(schemes.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    toasttext.setText("Exception:" + e);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                toasttext.setText(error + "");
                toast.show();
            }
        });
        request.setShouldCache(false);
        Volley.newRequestQueue(this).add(request);
    }
}
