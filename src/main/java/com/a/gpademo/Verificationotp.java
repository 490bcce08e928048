package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.a.gpademo.config.AppConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the OTP sent to the mobile saved under "user_mobile" with auth/verify-otp, then opens
 * Setpassword.
 */
public class Verificationotp extends AppCompatActivity {
    EditText otp;
    TextInputLayout input_layout_otp;
    Button verifyButton;
    Toast toast;
    TextView toasttext;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificationotp);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.verify);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        mobile = sharedPreferences.getString("user_mobile", "0");
        TextView otpMobileText = findViewById(R.id.otp_mobile_text);
        otpMobileText.setText(getString(R.string.otp_sent_to, mobile));
        otp = findViewById(R.id.input_otp);
        input_layout_otp = findViewById(R.id.input_layout_otp);
        verifyButton = findViewById(R.id.verify_button);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.getText().toString().trim().isEmpty()) {
                    input_layout_otp.setError(getString(R.string.hint_otp));
                } else {
                    input_layout_otp.setErrorEnabled(false);
                    SendDatatoServer();
                }
            }
        });
    }

    private void SendDatatoServer() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL + "auth/verify-otp";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    String msg = jsonObject.getString("msg");
                    if (result.equals("success")) {
                        Intent intent = new Intent(Verificationotp.this, Setpassword.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Verificationotp.this, R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, options.toBundle());
                        finish();
                    }
                    toasttext.setText(msg);
                    toast.show();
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
                toasttext.setTextColor(Color.RED);
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("otp", otp.getText().toString());
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
    }
}
