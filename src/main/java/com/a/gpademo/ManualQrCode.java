/*
 * Lets a signed-in user type a coupon code by hand and redeem it with a GET to
 * coupon/<code>/<user_id>, then opens RewardAndCash on the tab that matches the reward type. The
 * submit button stores the typed text in code and runs the AwesomeValidation rule, then
 * submitForm. submitForm calls validateCode, which checks the code's emptiness and length and, on
 * success, itself calls senddataserver. user_id comes from MyPrefs as written at login, defaulting
 * to "0". A connectivity receiver follows onStart/onStop, the queue created in onCreate is stopped
 * in onDestroy, and both the back button and the toolbar's up button start HomeActivity.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.a.gpademo.config.AppConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualQrCode extends AppCompatActivity  {

    TextView textView2;
     NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    ActionBar actionBar;
    Dialog dialog;
    RequestQueue requestQueue;
    TextInputLayout textFieldQrCode;
    EditText entercode;
    Button submitmanual;
    SharedPreferences sharedPreferences;
    /**
     * code is captured on each click before validation, and senddataserver builds the URL from
     * this field rather than reading the EditText again.
     */
    String user_id,user_type,code;
    Toast toast;
    TextView toasttext;
    AwesomeValidation awesomeValidation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_qr_code);
        // setDefaultNightMode is app-wide, so forcing MODE_NIGHT_NO here keeps every later screen
        // in light mode too.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        dialog=new Dialog(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        getSupportActionBar().setTitle(R.string.ManualCodetoolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        requestQueue = Volley.newRequestQueue(this);
        textFieldQrCode=findViewById(R.id.textFieldQrCode);
        entercode=findViewById(R.id.enter_code);
        submitmanual=findViewById(R.id.submit);

        awesomeValidation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // Requires at least one non-whitespace character; blank or all-space input fails and shows
        // the enter_code string on the TextInputLayout.
        awesomeValidation.addValidation(ManualQrCode.this, R.id.textFieldQrCode,"(?m)^\\s*\\S+[\\s\\S]*$", R.string.enter_code);


        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Falls back to "0" when no login is stored, and that "0" is then sent as the user segment
        // of the URL.
        user_id = sharedPreferences.getString("user_session_id", "0");
        user_type = sharedPreferences.getString("user_type", "0");


        toast = new Toast(getApplicationContext());
        LayoutInflater layoutInflater = LayoutInflater.from(ManualQrCode.this);
        View toastview = layoutInflater.inflate(R.layout.custom_toast, null);
        toasttext = toastview.findViewById(R.id.custom_toast);
        toast.setView(toastview);
        toast.setDuration(Toast.LENGTH_SHORT);

        submitmanual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code=entercode.getText().toString();
                // validate() shows the library's error on failure; only a pass reaches submitForm
                // and the length check.
                if(awesomeValidation.validate()){
                    submitForm();
                }

            }
        });
    }

    private void submitForm() {
        if (!validateCode()) {
            return;
        }
    }
    private boolean validateCode() {
        // Repeats the blank check, then requires at least 8 characters of raw text, spaces
        // included: "ABC12345" (8) passes, "ABC1234" (7) fails with the length message.
        if (entercode.getText().toString().trim().isEmpty()) {
            textFieldQrCode.setError(getString(R.string.enter_code));
            return false;
        } else if (entercode.getText().toString().length() < 8) {
            textFieldQrCode.setError(getString(R.string.enter_code_lenght));
            return false;
        } else {
            textFieldQrCode.setErrorEnabled(false);
        }
        // The request is sent from inside this check, so each successful validation sends exactly
        // one request.
        senddataserver();
        return true;
    }
    private void senddataserver() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        // The user-typed code goes into the URL path, so it is percent-encoded
        String urlcoupon = AppConfig.BASE_URL +"coupon/"+ Uri.encode(code)+"/"+user_id ;
        // A GET with no body; for example, code "AB 12/3" and user 42 give …coupon/AB%2012%2F3/42,
        // so an encoded slash cannot split the path.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,urlcoupon , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    String msg = jsonObject.getString("msg");
                    if (result.equals("success")) {
                        // coupon_value is forwarded as an extra. reward_type picks the tab:
                        // "POINT" sets tabkey2 to "pointkey", "CASH" sets tabkey1 to "cashkey",
                        // the other key gets the literal string "null", and any other value opens
                        // nothing.
                        String couponValue = jsonObject.getString("coupon_value");
                        String reward_type = jsonObject.getString("reward_type");
                        toasttext.setText(msg+"");
                        toast.show();
                        if (reward_type.equals("POINT")){
                            Intent intent = new Intent(ManualQrCode.this,RewardAndCash.class);
                            intent.putExtra("route","scan");
                            intent.putExtra("coupon_value",couponValue);
                            intent.putExtra("tabkey1","null");
                            intent.putExtra("tabkey2","pointkey");
                            intent.putExtra("backpoint","null");
                            startActivity(intent);
                        }
                        if (reward_type.equals("CASH")){
                            Intent intent = new Intent(ManualQrCode.this,RewardAndCash.class);
                            intent.putExtra("route","scan");
                            intent.putExtra("coupon_value",couponValue);
                            intent.putExtra("tabkey1","cashkey");
                            intent.putExtra("tabkey2","null");
                            intent.putExtra("backpoint","null");
                            startActivity(intent);
                        }
                    }
                    else {
                        toasttext.setText(msg+"");
                        toast.show();
                    }
                    toasttext.setText(msg+"");
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the exception's text in the toast, since the loader
                    // was already dismissed above.
                    toasttext.setText("Exception:" + e);
                    toast.show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shows the VolleyError's toString() as the message.
                toasttext.setText("" + error);
                toast.show();
            }
        });
        stringRequest.setShouldCache(false);
        // Same policy as login: 60 000 ms timeout, then one retry at 120 000 ms with multiplier
        // 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
        return true;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen, and HomeActivity is then started with
        // request code 0.
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter =new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered each time the screen becomes visible; it must stay paired with the unregister
        // call in onStop.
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
        requestQueue.stop();
        super.onDestroy();
    }
}
