/*
 * Lets a new user pick retailer or distributor before the main signup form, and passes that choice
 * on to Signup. Choosing retailer saves the radio button's text as user_type in the "MyPrefs"
 * preferences and opens Signup at once with distributor_code "0". Choosing distributor shows a
 * code field. The continue handler copies the type and code into fields, validates the code, and
 * then SendDatatoServer posts both values, opening Signup with the code only when the reply's
 * result is "success". A connectivity receiver is registered in onStart and removed in onStop, and
 * the request queue is built on first use and stopped in onDestroy.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupforRetailerAndDistributer extends UpdateActivity {
    RadioButton retailer, distributor;
    ActionBar actionBar;
    Button continu;
    /**
     * Set by the continue handler just before SendDatatoServer runs, then read again by getParams
     * and by the success callback, so they hold the values from the latest tap.
     */
    String distributer_number, user_type;
    EditText distributorhide;
    /**
     * One toast with a custom layout is reused for every message, and toasttext is its text view,
     * so a color set for one message stays until another message changes it.
     */
    Toast toast;
    TextView toasttext;
    TextInputLayout textdistributorlayout;
    SharedPreferences sharedPreferences;

    AwesomeValidation awesomeValidation;
    /**
     * Registered in onStart and unregistered in onStop, so each registration has a matching
     * removal.
     */
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signupfor_retailer_and_distributer);
        // Forces light mode as the app-wide default, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        sharedPreferences=getSharedPreferences("MyPrefs",MODE_PRIVATE);

        //===========================Verify Your Self===========================

        RadioGroup radiogroup = findViewById(R.id.radiogroup);
        continu = findViewById(R.id.custom_button);
        distributorhide = findViewById(R.id.textdistributorhide);

        awesomeValidation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // The pattern passes any text with at least one non-whitespace character, so "  " fails
        // and " D12" passes. It is checked only in the distributor branch, so this hidden field
        // never blocks a retailer.
        awesomeValidation.addValidation(this, R.id.textdistributorlayout, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_number);

        retailer = findViewById(R.id.retailer);

        textdistributorlayout = findViewById(R.id.textdistributorlayout);
        distributor = findViewById(R.id.distributor);

        //===========================Toolbar======================
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle("");

        //====================== toast==============================
        toast = new Toast(getApplicationContext());
        // Inflated with no parent because the view belongs to the toast, not to this screen's
        // hierarchy.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);


        //=================================sign in listener============

        TextView signin = findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
            }
        });


        //--------- check listener with visibility ---------------//

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A retailer needs no code, so the field and its layout are hidden and the other
                // option is dimmed to half opacity. Any other checked id takes the else branch and
                // shows the field.
                if (checkedId == R.id.retailer) {
                    distributorhide.setVisibility(View.GONE);
                    textdistributorlayout.setVisibility(View.GONE);
                    distributor.setAlpha(0.5f);
                    retailer.setAlpha(1f);
                } else {
                    distributorhide.setVisibility(View.VISIBLE);
                    textdistributorlayout.setVisibility(View.VISIBLE);
                    distributor.setAlpha(1f);
                    retailer.setAlpha(0.5f);
                    // Focuses the field that was just made visible and asks for the keyboard.
                    requestFocus(distributorhide);
                }
            }

        });



        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retailer.isChecked()) {
                    Intent in = new Intent(SignupforRetailerAndDistributer.this, Signup.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(SignupforRetailerAndDistributer.this, R.anim.fadein, R.anim.fadeout);
                    // Retailers carry the fixed code "0" instead of a code checked by the server.
                    in.putExtra("distributor_code","0");
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    // Stores the button's label itself as the type, so changing that label text
                    // changes the saved value.
                    editor.putString("user_type",""+retailer.getText().toString());
                    editor.apply();
                    startActivity(in, options.toBundle());
                } else {
                    if (distributor.isChecked()) {
                        // Both values are captured before validation, so they are updated even
                        // when validation fails and nothing is sent.
                        user_type = distributor.getText().toString();
                        distributer_number = distributorhide.getText().toString();
                        // For a blank code, validate() shows the error on the layout and returns
                        // false, which stops here.
                        if (awesomeValidation.validate()) {
                            SendDatatoServer();
                        }
                    } else {

                        // Reached only when neither option is checked.
                        toasttext.setText("Please Choose User Type");
                        toast.show();
                    }
                }
            }
        });
    }


    private void SendDatatoServer()
    {
        //-------------------Full Screen Loader-----//

        final ProgressDialog progressDialog=new ProgressDialog(SignupforRetailerAndDistributer.this);
        // show() comes before setContentView so that the custom loader replaces the layout the
        // dialog builds when it first shows. Because it is not cancelable, only the response or
        // error callback closes it.
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Created once per activity and reused by later taps; onDestroy stops it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL+ "auth/signupfor";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the loader closes even if the JSON is
                            // malformed.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when either key is missing, which
                            // sends control to the catch below.
                            String result = jsonObject.getString("result");
                            String msg = jsonObject.getString("msg");
                            // Only the exact string "success" moves on to Signup; any other result
                            // shows msg in red and stays on this screen.
                            if (result.equals("success")) {
                                Intent intent = new Intent(SignupforRetailerAndDistributer.this, Signup.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(SignupforRetailerAndDistributer.this, R.anim.fadein, R.anim.fadeout);
                                SharedPreferences.Editor editor=sharedPreferences.edit();
                                // Saved only after the server accepts the code, whereas the
                                // retailer path saves before leaving.
                                editor.putString("user_type",user_type);
                                editor.apply();
                                intent.putExtra("distributor_code", distributer_number);
                                startActivity(intent, options.toBundle());
                                toasttext.setText(msg);
                                toasttext.setTextColor(Color.WHITE);
                                toast.show();
                            }
                            else {
                                toasttext.setText(msg);
                                toasttext.setTextColor(Color.RED);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This path sets no color, so the text keeps whatever color the
                            // previous message left.
                            toasttext.setText("Exception:"+e);
                            toast.show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Shows the VolleyError's string form, which covers timeouts, no
                        // connection and HTTP error statuses alike.
                        toasttext.setText(""+error);
                        toasttext.setTextColor(Color.RED);
                        toast.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_type", user_type);
                params.put("distributor_code", distributer_number);
                return params;
            }
        };
        // No response is stored in or served from Volley's cache, so each tap reaches the server.
        stringRequest.setShouldCache(false);
        // 60 s timeout with one retry. On retry Volley adds the timeout times the 1.0 multiplier,
        // so the second try waits 120 s and the error listener can take about three minutes to
        // run.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mRequestQueue.add(stringRequest);

    }

    private void requestFocus(View view) {
        // The keyboard mode changes only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeListener,filter);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop so the receiver stops while the screen is stopped; the
        // next onStart registers it again.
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
