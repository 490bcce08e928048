/*
 * Shows a support screen where a user asks for a callback, plus a link that opens the phone
 * dialer. Submitting first runs AwesomeValidation on name, mobile and description and copies the
 * three texts into fields. validateMobile then checks that the mobile is exactly ten digits and,
 * on that branch, calls senddataserver. That method posts the fields with the stored
 * user_session_id and opens HomeActivity when the result is "success". Every resume rechecks
 * connectivity and shows a blocking dialog when offline, and a connectivity receiver is tied to
 * onStart and onStop.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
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
import androidx.appcompat.widget.AppCompatButton;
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
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportandHelp extends AppCompatActivity {

    ActionBar actionBar;
    Button buttonsupport;
    EditText  input_support_mobile, supportdiscription;
    EditText supportname;
    TextInputLayout input_layout_support_name, input_layout_support_mobile, textfileddiscription;
    AwesomeValidation awesomeValidation;
    /**
     * Filled by the submit handler just before the request is built, then read by getParams at
     * send time.
     */
    String inputname,inputmobile,inputmesaage,user_session_id;
    TextView calling;
    SharedPreferences sharedPreferences;
    Toast toast;
    TextView toasttext;

    NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supportand_help);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        calling=findViewById(R.id.numbercalling);

        //===========================Supportand help======================
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(R.string.Supporttoolbar);
        // Shows the up arrow; a tap on it arrives in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        //===========================User data fatch From Shared ===========

        sharedPreferences=getSharedPreferences("MyPrefs",MODE_PRIVATE);
        // Defaults to "0" when no session id has been stored, and that value is sent as user_id
        // unchanged.
        user_session_id=sharedPreferences.getString("user_session_id","0");


       buttonsupport=findViewById(R.id.buttonsupport);

        supportname=findViewById(R.id.input_support_name);
        //====================== toast==============================
        toast = new Toast(getApplicationContext());

        // Inflated with no parent because the view belongs to the toast.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        input_support_mobile=findViewById(R.id.input_support_mobile);
        supportdiscription=findViewById(R.id.disctiption);
        input_layout_support_name = findViewById(R.id.input_layout_support_name);
        input_layout_support_mobile = findViewById(R.id.input_layout_support_mobile);
        textfileddiscription = findViewById(R.id.textfileddiscription);

        //=======================Aswome Validation========================

        awesomeValidation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        awesomeValidation.setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle);
        // Class-level switch, so a failed validate() leaves focus where it is instead of jumping
        // to the first invalid field.
        AwesomeValidation.disableAutoFocusOnFirstFailure();
        // Each of the three fields must contain at least one non-whitespace character; the
        // digit-count rule for mobile is checked separately in validateMobile.
        awesomeValidation.addValidation(this, R.id.input_layout_support_name, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_support_name);
        awesomeValidation.addValidation(this, R.id.input_layout_support_mobile, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_mobile);
        awesomeValidation.addValidation(this, R.id.textfileddiscription, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_discription);


        buttonsupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inputs are copied only after all three fields pass; otherwise the fields keep
                // the values from the previous submission.
                if(awesomeValidation.validate()){

                    inputname=supportname.getText().toString();
                    inputmobile=input_support_mobile.getText().toString();
                    inputmesaage=supportdiscription.getText().toString();
                    submitFormMobile();
                }
            }



        // The request is sent from inside validateMobile on its ten-digit branch, so the early
        // return here only ends the call.
        private void submitFormMobile() {
            if (!validateMobile()) {
                return;
            }

        }

        //====================mobile validation================

        private boolean validateMobile() {
            // matches() tests the whole string. "9876543210" passes, but "98765 43210" or "
            // 9876543210" fail and show the length error, because only the empty check trims.
            String MobilePattern = "[0-9]{10}";
            if (input_support_mobile.getText().toString().trim().isEmpty()) {
                input_layout_support_mobile.setError(getString(R.string.err_msg_mobileEmpty));
               return  false;

            } else if (input_support_mobile.getText().toString().matches(MobilePattern)) {
                // Clears any earlier error on the layout before sending.
                input_layout_support_mobile.setErrorEnabled(false);
                senddataserver();
            } else {
                input_layout_support_mobile.setError(getString(R.string.err_msg_mobileLength));
                return  false;
            }

            return true;
        }
        });

        calling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so
                // no call permission is needed.
                Intent intent=new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:5550100100"));
                startActivity(intent);

            }
        });
    }


    //==================================send server==================================
    private void senddataserver() {

        // show() comes before setContentView so the custom loader replaces the dialog's own
        // layout. Because it is not cancelable, only a callback closes it.
        final ProgressDialog progressDialog=new ProgressDialog(SupportandHelp.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // Created on the first send and reused afterwards; onDestroy stops it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL+ "request-callback";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the loader also closes on malformed JSON.
                        // The catch below only prints the trace, so in that case the user sees no
                        // message.
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            String msg = jsonObject.getString("msg");
                            // On success it opens HomeActivity without finishing this screen and
                            // shows msg; any other result only shows msg.
                            if (result.equals("success")) {
                                Intent intent = new Intent(SupportandHelp.this, HomeActivity.class);
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(SupportandHelp.this, R.anim.fadein, R.anim.fadeout);
                                startActivity(intent, options.toBundle());
                                StyleableToast.makeText(SupportandHelp.this, msg, R.style.exampleToast).show();
                            }
                            else {
                                StyleableToast.makeText(SupportandHelp.this, msg, R.style.exampleToast).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                      // Uses the custom toast with the VolleyError's string form, while this
                      // screen's server messages use StyleableToast.
                      toasttext.setText(""+error);
                      toast.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_session_id);
                params.put("name", inputname);
                params.put("mobile", inputmobile);
                params.put("message", inputmesaage);
            return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 60 s timeout with one retry, which Volley lengthens to 120 s using the 1.0 multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mRequestQueue.add(stringRequest);

    }

    //---------------back button----------------------------//

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles every menu item, not just the up arrow: it starts HomeActivity with request code
        // 0 and consumes the event.
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
        return true;
    }


    //-----------------------if connection lost then show alert dialouge-------------
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, including a return from the dialer.
        if(!Common.isConnectedToInternet(this))
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            View layout_dialog= LayoutInflater.from(this).inflate(R.layout.check_internet_dialouge,null);
            builder.setView(layout_dialog);
            AppCompatButton btnretry=layout_dialog.findViewById(R.id.btnretry);

            final AlertDialog dialog=builder.create();

            dialog.show();

            // Not cancelable, so back or a tap outside cannot close it. Retry only dismisses it
            // without rechecking; the check runs again on the next resume.
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);

            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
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
        // Unregistered before super.onStop, matching the registration made in onStart.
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
