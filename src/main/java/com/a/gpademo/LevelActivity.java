package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.a.gpademo.config.AppConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's tier: its icon, level and message, as the home screen's tier card shows them.
 */
public class LevelActivity extends AppCompatActivity {
    ImageView levelIcon;
    TextView levelText, levelMessage, toasttext;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.tier_level);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        levelIcon = findViewById(R.id.level_icon);
        levelText = findViewById(R.id.level_text);
        levelMessage = findViewById(R.id.level_message);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String user_session_id = sharedPreferences.getString("user_session_id", "0");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String url = AppConfig.BASE_URL_V2 + "get-tier-system-notification/" + user_session_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("result").equals("success")) {
                        // Level and message may carry HTML, as on the home screen.
                        levelText.setText(Html.fromHtml(jsonObject.getString("current_level")));
                        levelMessage.setText(Html.fromHtml(jsonObject.getString("level_msg")));
                        Picasso.get().load(jsonObject.getString("current_level_icon")).into(levelIcon);
                    }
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
