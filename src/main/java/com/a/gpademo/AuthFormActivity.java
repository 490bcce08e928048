package com.a.gpademo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared part of the sign-up, OTP and forgot-password forms: the toolbar, the custom toast, the
 * mobile number check and the POST of the form to an auth endpoint, whose "msg" is shown.
 */
public abstract class AuthFormActivity extends AppCompatActivity {
    Toast toast;
    TextView toasttext;

    protected void setUpForm(int layout, int title) {
        setContentView(layout);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
    }

    /**
     * The same rule as the login screen: exactly ten digits.
     */
    protected boolean validateMobile(EditText mobile, TextInputLayout input_layout_mobile) {
        if (mobile.getText().toString().trim().isEmpty()) {
            input_layout_mobile.setError(getString(R.string.err_msg_mobileEmpty));
            return false;
        } else if (!mobile.getText().toString().matches("[0-9]{10}")) {
            input_layout_mobile.setError(getString(R.string.err_msg_mobileLength));
            return false;
        }
        input_layout_mobile.setErrorEnabled(false);
        return true;
    }

    /**
     * POSTs the params to the v1 path; onSuccess runs when the result is "success".
     */
    protected void SendDatatoServer(String path, final Map<String, String> params, final Runnable onSuccess) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.BASE_URL + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    String msg = jsonObject.getString("msg");
                    if (result.equals("success")) {
                        onSuccess.run();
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
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
    }
}
