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
 * Asks auth/forgot-password to send an OTP to the typed mobile. On success the mobile is saved and
 * the OTP screen opens; Setpassword then sets the new password.
 */
public class Forgotpassword extends AppCompatActivity {
    EditText mobile;
    TextInputLayout input_layout_mobile;
    Button forgotButton;
    Toast toast;
    TextView toasttext;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.forgot_password);

        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        mobile = findViewById(R.id.input_forgot_mobile);
        input_layout_mobile = findViewById(R.id.input_layout_forgot_mobile);
        forgotButton = findViewById(R.id.forgot_button);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobile.getText().toString().trim().isEmpty()) {
                    input_layout_mobile.setError(getString(R.string.err_msg_mobileEmpty));
                } else if (!mobile.getText().toString().matches("[0-9]{10}")) {
                    input_layout_mobile.setError(getString(R.string.err_msg_mobileLength));
                } else {
                    input_layout_mobile.setErrorEnabled(false);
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
        String hitURL = AppConfig.BASE_URL + "auth/forgot-password";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    String msg = jsonObject.getString("msg");
                    if (result.equals("success")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("user_mobile", mobile.getText().toString());
                        editor.apply();
                        Intent intent = new Intent(Forgotpassword.this, Verificationotp.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Forgotpassword.this, R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, options.toBundle());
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
                params.put("mobile", mobile.getText().toString());
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
    }
}
