package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.PointHistoryAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.PointHistoryModelClass;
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
 * The point credits and debits of one scheme (int extra "scheme_id") for the session user.
 */
public class PointHistory extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView emptyText, toasttext;
    Toast toast;
    ArrayList<PointHistoryModelClass> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.point_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.point_history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.point_history_empty);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String user_session_id = sharedPreferences.getString("user_session_id", "0");
        int scheme_id = getIntent().getIntExtra("scheme_id", 0);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String url = AppConfig.BASE_URL_V2 + "get-scheme-point-history/" + scheme_id + "/" + user_session_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("result").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            PointHistoryModelClass model = new PointHistoryModelClass();
                            String credit = row.getString("credit");
                            String debit = row.getString("debit");
                            // A JSON null credit reads as "null" and marks a debit row.
                            model.setCredit(credit);
                            model.setDebit(debit);
                            model.setPointPlusMInus(credit.equals("null") ? "- " + debit : "+ " + credit);
                            model.setPoint1(row.getString("narration"));
                            model.setDateHistory(row.getString("datetime"));
                            model.setCredit_image_debitimage(row.getString("image"));
                            arrayList.add(model);
                        }
                        recyclerView.setAdapter(new PointHistoryAdapter(arrayList, PointHistory.this));
                    }
                    emptyText.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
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
