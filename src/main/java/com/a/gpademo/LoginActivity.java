/*
 * Signs a user in by mobile number and password against the server's auth/login endpoint, or skips
 * straight to HomeActivity when MyPrefs already holds a user_session_id other than "0". onCreate
 * binds the views, starts the asynchronous Firebase token fetch and attaches the click handlers.
 * The login button runs submitForm, which checks the mobile, then the password, and only then
 * calls SendDatatoServer. The response handler writes the session fields into MyPrefs, which the
 * session check reads on the next launch, and routes to HomeActivity, EditProfile or
 * Verificationotp by result and profile_status. A connectivity receiver is registered in onStart
 * and unregistered in onStop, and the lazily created request queue is stopped in onDestroy.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a.gpademo.config.AppConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends UpdateActivity {

    //Class variable..
    SharedPreferences sharedPreferences;
    Button textViewSignup;
    TextInputLayout textInput_mobile, textInput_password;
    Toast toast;
    Button loginBtn;
    EditText editText_mobile, editText_password;
    TextView forgotpassword,toasttext;
    /**
     * tokenNumberlogin starts as an empty string, so getParams sends an empty device_token rather
     * than null if the Firebase callback has not yet run; user_session_id holds "0" when no login
     * is stored.
     */
    String Device_id,tokenNumberlogin="",user_session_id;
    /**
     * Null until the first submit creates it in SendDatatoServer and reused for later taps, which
     * is why onDestroy checks it for null before stopping it.
     */
    RequestQueue mRequestQueue;
     /**
      * Registered in onStart and removed in onStop; the two calls must stay paired, since
      * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
      */
     NetworkChangeListener networkChangeListener = new NetworkChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Shared Prefferance and check user alredy login or not..
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The default "0" doubles as the logged-out marker tested further down in onCreate.
        user_session_id = sharedPreferences.getString("user_session_id", "0");

        //XML id finder..
        textInput_mobile = findViewById(R.id.textFieldmobile);
        textInput_password = findViewById(R.id.input_layout_password);
        editText_mobile = findViewById(R.id.editmobile);
        editText_password = findViewById(R.id.input_password);
        loginBtn = findViewById(R.id.custom_button);
        textViewSignup = findViewById(R.id.sign_up);
        // The device's ANDROID_ID, sent as device_id with every login request.
        Device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        forgotpassword=findViewById(R.id.forgetpassword);


        //Custom Toast Design Initialization
        toast = new Toast(getApplicationContext());
        LayoutInflater layoutInflater = LayoutInflater.from(LoginActivity.this);
        View toastview = layoutInflater.inflate(R.layout.custom_toast, null);
        toasttext = toastview.findViewById(R.id.custom_toast);
        toast.setView(toastview);
        toast.setDuration(Toast.LENGTH_LONG);

        // When a session is stored, HomeActivity is started and finish() is called, but onCreate
        // still runs to its end, so the token fetch and the click listeners are still set up on
        // the finishing screen.
        if (!"0".equals(user_session_id)) {
            Intent in = new Intent(LoginActivity.this, HomeActivity.class);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(LoginActivity.this, R.anim.fadein, R.anim.fadeout);
            startActivity(in, options.toBundle());
            finish();
        }

        getToken();

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        textViewSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignupforRetailerAndDistributer.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(LoginActivity.this, R.anim.fadein, R.anim.fadeout);
                startActivity(intent, options.toBundle());
            }
        });

        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(LoginActivity.this, Forgotpassword.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(LoginActivity.this, R.anim.fadein, R.anim.fadeout);
                startActivity(in, options.toBundle());
            }
        });

    }

    /**
     * The Firebase token arrives asynchronously, and tokenNumberlogin stays empty until onSuccess
     * runs. getParams reads it only when the request is built, so it carries whatever value has
     * arrived by then.
     */
    private void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e("Token", newToken);
                tokenNumberlogin = newToken;
            }
        });
    }

    /**
     * Validation short-circuits: if the mobile check fails, the password is not checked, so only
     * the first failing field shows an error.
     */
    private void submitForm() {
        if (!validateMobile()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }
        SendDatatoServer();
    }

    private boolean validateMobile() {

        // Exactly ten ASCII digits and nothing else; matches() tests the untrimmed text, so "
        // 9876543210" passes the empty test but fails here with the length message.
        String MobilePattern = "[0-9]{10}";

        if (editText_mobile.getText().toString().trim().isEmpty()) {
            textInput_mobile.setError(getString(R.string.err_msg_mobileEmpty));
            return false;
        } else if (!editText_mobile.getText().toString().matches(MobilePattern)) {
            textInput_mobile.setError(getString(R.string.err_msg_mobileLength));
            return false;
        } else {
            textInput_mobile.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassword() {
        if (editText_password.getText().toString().trim().isEmpty()) {
            textInput_password.setError(getString(R.string.err_msg_passwordEmpty));
            return false;
        } else if (editText_password.getText().toString().length() < 6) {
            textInput_password.setError(getString(R.string.err_msg_passwordLength));
            return false;
        } else {
            textInput_password.setErrorEnabled(false);
        }
        return true;
    }

    private void SendDatatoServer() {
        // A non-cancelable loader that both the success and the error listener dismiss. The custom
        // layout is set after show(), replacing the content the dialog builds when it is shown.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL + "auth/login";
        // POSTs the form fields supplied by getParams below; the Response.Listener receives the
        // body as a string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // getString throws JSONException when result or msg is missing; the catch
                    // below only logs it, so the user sees no message in that case.
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    String msg = jsonObject.getString("msg");
                    if (result.equals("success")) {

                        String profile_status = jsonObject.getString("profile_status");
                        String user_id = jsonObject.getString("user_id");

                        // The user_session_id written here is what onCreate tests on the next
                        // launch. The users value is stored as the raw string, and apply() writes
                        // asynchronously.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("user_session_id", user_id);
                        editor.putString("user_mobile", editText_mobile.getText().toString());
                        editor.putString("users", jsonObject.getString("users"));
                        editor.apply();

                        // A profile_status of "1" leads to HomeActivity with the server message;
                        // any other value opens EditProfile without a toast.
                        if (profile_status.equals("1")) {
                            toasttext.setText(msg);
                            toasttext.setTextColor(Color.WHITE);
                            toast.show();
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent(LoginActivity.this, EditProfile.class);
                            startActivity(intent);
                        }

                    }
                    else if (result.equals("no_verify"))
                    {
                        // Only the mobile is stored here, with no session id, so the next launch
                        // still lands on this login screen.
                        sharedPreferences.edit().putString("user_mobile", editText_mobile.getText().toString()).apply();
                        Intent intent = new Intent(LoginActivity.this, Verificationotp.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(LoginActivity.this, R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, options.toBundle());

                        toasttext.setText(msg);
                        toasttext.setTextColor(Color.WHITE);
                        toast.show();
                    }
                    else {
                        toasttext.setText(msg);
                        toasttext.setTextColor(Color.WHITE);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                // Shows the VolleyError's toString() in red, for example a timeout or connection
                // error class name.
                toasttext.setText(error + "");
                toasttext.setTextColor(Color.RED);
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", editText_mobile.getText().toString());
                params.put("password", editText_password.getText().toString());
                params.put("device_token", tokenNumberlogin);
                params.put("device_id", Device_id);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 60 000 ms timeout, one retry, backoff multiplier 1.0. Volley adds timeout × multiplier
        // on each retry, so the retry waits 120 000 ms, and a timed-out login POST may be sent
        // twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), SplashScreen.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(LoginActivity.this, R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-registered every time the screen becomes visible and removed in onStop.
        IntentFilter filter =new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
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
        if (mRequestQueue != null) mRequestQueue.stop();
        super.onDestroy();
    }
}
