package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.IntentFilter;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared part of the forms and lists that ask the server: the toolbar, the custom toast, the
 * mobile number check and a request shown behind the loader, whose errors go to the toast. The
 * network listener is registered while the screen is started and the request queue is stopped
 * with it.
 */
public abstract class ServerScreenActivity extends AppCompatActivity {
    Toast toast;
    TextView toasttext;
    RequestQueue requestQueue;
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();

    /**
     * Handles a JSON answer; a missing key lands in the toast.
     */
    protected interface Answer {
        void handle(JSONObject jsonObject) throws JSONException;
    }

    protected void setUpScreen(int layout, int title) {
        setContentView(layout);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        requestQueue = Volley.newRequestQueue(this);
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
     * GETs the url, or POSTs the params when there are any, with the loader up until the answer.
     */
    protected void request(String url, final Map<String, String> params, final Answer answer) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        StringRequest stringRequest = new StringRequest(params == null ? Request.Method.GET : Request.Method.POST, url, response -> {
            progressDialog.dismiss();
            try {
                answer.handle(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
                toasttext.setText("Exception:" + e);
                toast.show();
            }
        }, error -> {
            progressDialog.dismiss();
            toasttext.setText(error + "");
            toast.show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * POSTs a form to the v1 path and shows the answer's "msg"; onSuccess runs first when the
     * result is "success".
     */
    protected void SendDatatoServer(String path, Map<String, String> params, final Runnable onSuccess) {
        request(AppConfig.BASE_URL + path, params, jsonObject -> {
            String result = jsonObject.getString("result");
            String msg = jsonObject.getString("msg");
            if (result.equals("success")) {
                onSuccess.run();
            }
            toasttext.setText(msg);
            toast.show();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeListener, filter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads with the screen.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
