/*
 * Lets a signed-in user change their password. Three fields are checked in a chain, and only when
 * every check passes is a form POST sent through Volley with the old password, the confirmed new
 * one and the user id from shared preferences. The click handler copies the field text into fields
 * before validating, because the request's parameters are read from those fields later, when
 * Volley builds the body. One custom toast view is built once and reused for every server message.
 * A connectivity receiver lives between onStart and onStop, and the lazily created queue is
 * stopped in onDestroy.
 */
package com.a.gpademo;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    /**
     * Session user id from preferences. It is "0" when none is stored, and it is sent as is under
     * user_id.
     */
    String user_session_id;
    String current_pwd;
    /**
     * Captured on each click. newpwd comes from the confirmation field, which must equal the
     * new-password field exactly by the time a request is sent.
     */
    String newpwd;
    SharedPreferences sharedPreferences;
    TextInputLayout input_layout_oldpassword,input_layout_npassword,input_layout_cnpassword;
    Button btn;
    EditText input_oldpassword;
    EditText input_npassword;
    EditText input_cnpassword;
    /**
     * A single toast whose custom view is reused, so callers set toasttext before calling show.
     */
    Toast toast;
    TextView toasttext;
    ActionBar actionBar;
    private FirebaseAnalytics mFirebaseAnalytics;
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();
    /**
     * Created on the first request and reused, so repeated submits share one queue.
     */
    RequestQueue mRequestQue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a select-content analytics event with fixed item values each time this screen is
        // created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "some_test");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Jordan");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Sets the app-wide default night mode, not just this screen's, to light.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        getSupportActionBar().setTitle(R.string.ChangePasswordtoolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //Data fetch from Sharedpref coding here
        sharedPreferences=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        user_session_id=sharedPreferences.getString("user_session_id","0");
        //Linking

        input_layout_oldpassword=findViewById(R.id.input_layout_oldpassword);
        input_layout_npassword=findViewById(R.id.input_layout_npassword);
        input_layout_cnpassword=findViewById(R.id.input_layout_cnpassword);
        input_oldpassword=findViewById(R.id.input_oldpassword);
        input_npassword=findViewById(R.id.input_npassword);
        input_cnpassword=findViewById(R.id.input_cnpassword);
        btn=findViewById(R.id.btnChangePwd);


        //Toast for view custom design for toast
        toast =new Toast(getApplicationContext());
        //calling inflater services
        LayoutInflater inflater= LayoutInflater.from(ChangePassword.this);
        // Inflated with no parent, so the layout's root params are ignored, since the toast only
        // needs the view.
        View customtootlayout=inflater.inflate(R.layout.custom_toast,null);
        toasttext=customtootlayout.findViewById(R.id.custom_toast);
        toast.setView(customtootlayout);
        toast.setDuration(Toast.LENGTH_SHORT);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are captured before validation so that getParams later sends exactly what
                // was on screen at this click.
                current_pwd=input_oldpassword.getText().toString();
                newpwd=input_cnpassword.getText().toString();
                submitForm();
                // Runs whether or not validation passed.
                hideKeyboard();
            }
        });


    }
    /**
     * Runs the checks in order and stops at the first failure, so only one field shows an error
     * and takes focus. The network call is not made here but at the end of the chain, inside
     * validateConfirmPassword.
     */
    private void submitForm() {
        if (!ValidateCurrentPassword()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }

    }

    /**
     * Rejects a blank entry first, then anything shorter than six untrimmed characters. For
     * example, "abc12" (5) fails on length, six spaces fails as empty, and "  abcd" (6) passes. On
     * success it clears the layout's error.
     */
    private boolean ValidateCurrentPassword() {
        if (input_oldpassword.getText().toString().trim().isEmpty()) {
            input_layout_oldpassword.setError(getString(R.string.err_msg_passwordEmpty));
            requestFocus(input_oldpassword);
            return false;
        } else {
            if (input_oldpassword.getText().toString().length() < 6) {
                input_layout_oldpassword.setError(getString(R.string.err_msg_passwordLength));
                requestFocus(input_oldpassword);
                return false;
            } else {
                //like this way remove error
                input_layout_oldpassword.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Applies the same two checks to the new password, then clears its error and calls
     * validateConfirmPassword. It returns true once the new password itself passes, whatever the
     * confirmation check decides, since the request is only sent from inside that check.
     */
    private boolean validatePassword() {
        if (input_npassword.getText().toString().trim().isEmpty()) {
            input_layout_npassword.setError(getString(R.string.err_msg_passwordEmpty));
            requestFocus(input_npassword);
            return false;
        } else {
            if (input_npassword.getText().toString().length() < 6) {
                input_layout_npassword.setError(getString(R.string.err_msg_passwordLength));
                requestFocus(input_npassword);
                return false;
            } else {
                //like this way remove error
                input_layout_npassword.setErrorEnabled(false);
                validateConfirmPassword();
            }
        }
        return true;
    }


    // Sends the change request once the confirmation matches the new password
    private boolean validateConfirmPassword() {
        if (input_cnpassword.getText().toString().trim().isEmpty()) {
            input_layout_cnpassword.setError(getString(R.string.err_msg_passwordEmpty));
            requestFocus(input_cnpassword);
            return false;
        } else {
            // Compares untrimmed text exactly and case-sensitively, so "secret1" and "secret1 " do
            // not match.
            if (!input_cnpassword.getText().toString().equals(input_npassword.getText().toString())) {
                input_layout_cnpassword.setError(getString(R.string.err_msg_cpassword));
                requestFocus(input_cnpassword);
                return false;
            } else {
                input_layout_cnpassword.setErrorEnabled(false);
                // Reached only when all three checks have passed.
                updatePasswordSendToServer();
            }
        }
        return true;
    }

    /**
     * Keeps the soft keyboard shown only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and opens HomeActivity. Every item then falls through to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            Intent in=new Intent(ChangePassword.this,HomeActivity.class);
            startActivity(in);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updatePasswordSendToServer() {

        final ProgressDialog progressDialog=new ProgressDialog(ChangePassword.this);
        progressDialog.show();
        // The dialog is shown before setContentView, because showing it installs its own layout,
        // which would otherwise replace the custom loader.
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        // A transparent window background leaves only the loader layout visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
//instantiate the request Queu
        if (mRequestQue == null) mRequestQue= Volley.newRequestQueue(this);
        String hitURL= AppConfig.BASE_URL+"auth/change-password";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, hitURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so the loader closes on every outcome, including a body
                        // that fails to parse.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // getString throws JSONException when result or msg is missing. The
                            // catch only logs it, so the user sees no message.
                            String result=jsonObject.getString("result");
                            String msg=jsonObject.getString("msg");
                            // On success it shows the server's message and opens HomeActivity with
                            // a fade. This screen is not finished and stays on the back stack.
                            if (result.equals("success")){
                                toasttext.setText(""+msg);
                                toast.show();

                                Intent intent=new Intent(ChangePassword.this,HomeActivity.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(ChangePassword.this, R.anim.fadein, R.anim.fadeout);
                                startActivity(intent, options.toBundle());

                            }else {
                                toasttext.setText(""+msg);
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
                // Shows the error's toString, which begins with its class name, such as a timeout
                // error.
                toasttext.setText(""+error);
                toast.show();


            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>params=new HashMap<>();
                //rendring parameter s to our server like key and value pair or key and id pair
                params.put("old_password",current_pwd);
                // The confirmed new password goes under confirm_password, and no separate
                // new-password key is sent.
                params.put("confirm_password",newpwd);
                params.put("user_id",user_session_id);
                return params;
            }
        };
        // Not cached, so every submit reaches the server.
        stringRequest.setShouldCache(false);
        // Initial timeout is 60000 ms with one retry and multiplier 1.0. The retry's timeout grows
        // by 60000 × 1.0 to 120000 ms, so one submit can wait about three minutes before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1, 1.0f));
        mRequestQue.add(stringRequest);
    }

    /**
     * Hides the keyboard using the window token of whichever view currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Listens for the connectivity broadcast while the screen is visible. It is paired with
        // unregistering in onStop, so the receiver is never registered twice.
        IntentFilter filter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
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
        if (mRequestQue != null) mRequestQue.stop();
        super.onDestroy();
    }
}
