/*
 * Lets the user pick a transfer method (IMPS, UPI or WALLET), enter that method's beneficiary
 * details and register them with the server, or reuse details the server already holds for the
 * session. Each onResume calls getdatafromserver, which fetches the saved details and, on success,
 * binds the forward button to open Redeem_money with them. Tapping a method card sets the
 * transfer_mode field and shows that method's form. Its submit button copies the inputs into
 * fields and runs two checks, and senddataserver posts every field and opens Redeem_money when the
 * server reports success. Both requests share one lazily created Volley queue that onDestroy
 * stops.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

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

public class Redeem extends AppCompatActivity {

    CardView imps1;
    CardView upi1;
    CardView wallet, cardview_forward;
    RadioGroup radioGrouptransfermode1;
    Button buttonimps;
    Button buttonupi;
    Button buttonwallet;
    /**
     * Set by the three method cards and by the UPI prefill in onCreate, and read by getParams when
     * the POST body is built. The response handlers declare their own local transfer_mode, so
     * server replies never change this field.
     */
    String transfer_mode;
    /**
     * These six strings start empty and are only refreshed by the submit button of their own form.
     * A value read on an earlier submit from another form is still sent in later posts, and
     * beneficaryemail is never reassigned, so it is always sent as "".
     */
    String benificaryname="";
    String accountnumber="";
    String ifsccode="";
    String beneficaryvpa="";
    String beneficaryphone="";
    String beneficaryemail="";
    EditText input_benificary_email;
    EditText input_benificiary_name;
    EditText input_account_number;
    EditText input_ifsc_code;
    EditText input_benificaryvpa;
    EditText input_benificary_phone;
    /**
     * One validator per form, so that validating one form never marks fields of the hidden forms
     * as errors: awesomeValidation covers the IMPS fields, awesomeValidation1 the UPI field and
     * awesomeValidation2 the phone field.
     */
    AwesomeValidation awesomeValidation;
    AwesomeValidation awesomeValidation1;
    AwesomeValidation awesomeValidation2;
    TextInputLayout input_layout_benificiaryname, input_layout_account_number, input_layout_ifc_code, input_layout_benificiaryvpa, input_layout_benificiary_phone, input_layout_benificary_email;
    LinearLayout linearlayout_imps, linearlayout_upi, linearlayout_paytm, linear_layout_forward,linaerlayout_transfermode;
    ImageButton imagebuttonnextwallet;
    /**
     * A single Toast with a custom view is reused for every message; callers set toasttext and
     * then call show.
     */
    Toast toast;
    TextView toasttext,text_maintance_status;
    /**
     * Read from the "MyPrefs" preferences; it falls back to "0" when no session id is stored, and
     * it is used both in the GET path and as the user_id post parameter.
     */
    String user_session_id;
    SharedPreferences sharedPreferences;
    TextView textviewgetdetail,textviewtransermode,textview_choose_method,textview_transfer_fee;
    ActionBar actionBar;
    /**
     * Created on the first request by either network method and kept for the activity's lifetime,
     * so both requests go through the same dispatcher threads.
     */
    RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        // This sets the process-wide default night mode, so it forces light mode for every
        // AppCompat activity, not just this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(R.string.Chooseamethod);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The session id is read once here, so a session change made elsewhere while this activity
        // is alive is not picked up.
        sharedPreferences=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        user_session_id = sharedPreferences.getString("user_session_id","0");
        cardview_forward=findViewById(R.id.cardview_forward);
        linaerlayout_transfermode=findViewById(R.id.linaerlayout_transfermode);
        textview_transfer_fee=findViewById(R.id.textview_transfer_fee);
        textview_choose_method=findViewById(R.id.textview_choose_method);
        text_maintance_status=findViewById(R.id.text_maintance_status);
        input_benificaryvpa=findViewById(R.id.input_benificaryvpa);
        input_layout_benificiaryvpa=findViewById(R.id.input_layout_benificiaryvpa);
        input_layout_benificiary_phone=findViewById(R.id.input_layout_benificiary_phone);
        input_layout_benificary_email=findViewById(R.id.input_layout_benificary_email);
        linearlayout_imps=findViewById(R.id.linearlayout_imps);
        linearlayout_upi=findViewById(R.id.linearlayout_upi);
        linearlayout_paytm=findViewById(R.id.linearlayout_paytm);
        linear_layout_forward=findViewById(R.id.linear_layout_forward);
        radioGrouptransfermode1 =findViewById(R.id.radiogrouptransfermode1);
        imagebuttonnextwallet=findViewById(R.id.imagebuttonnextwallet);
        textviewgetdetail=findViewById(R.id.textviewgetdetail);
        textviewtransermode=findViewById(R.id.textviewtransermode);
        imps1= findViewById(R.id.imps1);
        upi1=findViewById(R.id.upi1);
        wallet=findViewById(R.id.wallet);
        buttonupi=findViewById(R.id.buttonupi);
        buttonimps=findViewById(R.id.buttonimps);
        buttonwallet=findViewById(R.id.buttonwallet);
        input_benificiary_name =findViewById(R.id.input_benificaryname);
        input_account_number =findViewById(R.id.input_account_number);
        input_ifsc_code=findViewById(R.id.input_ifsc_code);
        input_benificary_phone =findViewById(R.id.input_benificary_phone);
        input_benificary_email =findViewById(R.id.input_benificary_email);
        input_layout_benificiaryname=findViewById(R.id.input_layout_benificiaryname);
        input_layout_account_number=findViewById(R.id.input_layout_account_number);
        input_layout_ifc_code=findViewById(R.id.input_layout_ifc_code);

        awesomeValidation=new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        awesomeValidation1=new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        awesomeValidation2=new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        awesomeValidation1.setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle);
        awesomeValidation.setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle);
        awesomeValidation2.setTextInputLayoutErrorTextAppearance(R.style.TextInputLayoutErrorStyle);
        // A static switch that affects all AwesomeValidation instances, so a failed check does not
        // move focus to the first bad field.
        AwesomeValidation.disableAutoFocusOnFirstFailure();

        // Each field must contain at least one non-whitespace character
        awesomeValidation.addValidation(this, R.id.input_layout_benificiaryname,  "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_benificary_name);
        awesomeValidation.addValidation(this, R.id.input_layout_account_number, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_account_number);
        awesomeValidation.addValidation(this, R.id.input_layout_ifc_code, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_ifsc_code);

        awesomeValidation1.addValidation(this, R.id.input_layout_benificiaryvpa, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_vps);
        awesomeValidation2.addValidation(this, R.id.input_layout_benificiary_phone, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_mobile);


        // When the caller passes "upikey1" as upivisiable, the UPI form is opened and prefilled
        // with the resultupi extra. Otherwise, no form is shown until a card is tapped.
        String upicoderesult=getIntent().getStringExtra("resultupi");
        String checkeruv=getIntent().getStringExtra("upivisiable");
        if(checkeruv.equals("upikey1")){
            input_benificaryvpa.setText(upicoderesult);
            transfer_mode = "UPI";
            linearlayout_upi.setVisibility(View.VISIBLE);

        }
        // Built on the application context with an inflated custom_toast layout; the view is
        // inflated with no parent, so its root layout params are not applied.
        toast = new Toast(getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(this);
        View custom_layout = inflater.inflate(R.layout.custom_toast, null);
        toasttext = custom_layout.findViewById(R.id.custom_toast);
        toast.setView(custom_layout);
        toast.setDuration(Toast.LENGTH_SHORT);


        // The three card listeners each show one form and hide the other two, so at most one form
        // is visible after any tap. They also record the mode that the post will send.
        imps1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                transfer_mode = "IMPS";
                linearlayout_imps.setVisibility(View.VISIBLE);
                linearlayout_upi.setVisibility(View.GONE);
                linearlayout_paytm.setVisibility(View.GONE);
            }
        });

        upi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                transfer_mode = "UPI";
                linearlayout_paytm.setVisibility(View.GONE);
                linearlayout_imps.setVisibility(View.GONE);
                linearlayout_upi.setVisibility(View.VISIBLE);

            }
        });

        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                transfer_mode = "WALLET";
                linearlayout_paytm.setVisibility(View.VISIBLE);
                linearlayout_imps.setVisibility(View.GONE);
                linearlayout_upi.setVisibility(View.GONE);

            }
        });

        // The field is copied before validation so that getParams, which runs later on Volley's
        // side, sees the typed value.
        buttonupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beneficaryvpa = input_benificaryvpa.getText().toString();
                if (awesomeValidation1.validate()){
                    submitupi();
                }
            }


        });
        // All three IMPS inputs are copied before validation. The non-empty check then gates
        // submitimps, which adds the IFSC format check.
        buttonimps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                benificaryname = input_benificiary_name.getText().toString();
                accountnumber = input_account_number.getText().toString();
                ifsccode = input_ifsc_code.getText().toString();
                if (awesomeValidation.validate()){
                    submitimps();
                }
            }


        });

        // The phone is copied and checked for non-empty. Unlike the other two forms, the network
        // call for this form is made inside validateMobile, not by the submit method.
        buttonwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beneficaryphone = input_benificary_phone.getText().toString();
                if (awesomeValidation2.validate()){
                    submitFormMobile();
                }
            }
        });

    }





    /**
     * This only delegates to validateMobile, which performs the post itself when the number is
     * valid; the early return has nothing after it to skip.
     */
    private void submitFormMobile() {
        if(!validateMobile())
        {
            return;
        }
    }

    /**
     * The empty case and the wrong-format case set different error messages on the layout. A valid
     * number clears the error and starts senddataserver before returning true.
     */
    private boolean validateMobile()
    {
        // matches needs the whole string to be exactly ten digits, so "9876543210" passes while
        // "98765 43210" or "+919876543210" fails.
        String MobilePattern = "[0-9]{10}";
        if (input_benificary_phone.getText().toString().trim().isEmpty())
        {
            input_layout_benificiary_phone.setError(getString(R.string.err_msg_mobileEmpty));
            return false;
        }
        else if (input_benificary_phone.getText().toString().matches(MobilePattern))
        {
            input_layout_benificiary_phone.setErrorEnabled(false);
            senddataserver();

            return true;
        }
        else
            input_layout_benificiary_phone.setError(getString(R.string.err_msg_mobileLength));

        return false;
    }


    private void submitimps() {
        if(!validateifsccode())
        {
            return;
        }

            senddataserver();

    }

    /**
     * This returns false and sets an error when the IFSC text is blank or badly formed. It returns
     * true and clears the error only when the pattern matches.
     */
    private boolean validateifsccode()
    {
        // The code must be eleven characters: four uppercase letters, a literal zero, then six
        // uppercase letters or digits. For example, "ABCD0123456" passes, while lowercase
        // "abcd0123456" fails because nothing is upper-cased first.
        String IFSCpatter = "^[A-Z]{4}0[A-Z0-9]{6}$";
        if (input_ifsc_code.getText().toString().trim().isEmpty())
        {
            input_layout_ifc_code.setError(getString(R.string.err_msg_IFSCcode));
            return false;
        }
        else if (input_ifsc_code.getText().toString().matches(IFSCpatter))
        {
            input_layout_ifc_code.setErrorEnabled(false);
            return true;
        }
        else
            input_layout_ifc_code.setError(getString(R.string.err_msg_ifsccode));
        return false;
    }




    /**
     * senddataserver runs only if the address passes the format check; the non-empty check has
     * already passed in the button listener.
     */
    private void submitupi() {

        if(!validateUPI())
        {
            return;
        }

        senddataserver();

    }



    private boolean validateUPI()
    {
        String UPIPattern = "^[\\w.-]+@[\\w]+$";
        if (input_benificaryvpa.getText().toString().trim().isEmpty()){
            input_layout_benificiaryvpa.setError(getString(R.string.err_msg_UPI));
            return false;
        }else if (input_benificaryvpa.getText().toString().matches(UPIPattern)){
            input_layout_benificiaryvpa.setErrorEnabled(false);
            return true;
        }
        else
            input_layout_benificiaryvpa.setError(getString(R.string.err_msg_invalidupi));
        return false;
    }


    /**
     * The connectivity dialog does not stop the flow: getdatafromserver is called whether or not a
     * connection exists, and the retry button only dismisses the dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(!Common.isConnectedToInternet(this)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view1 = inflater.inflate(R.layout.check_internet_dialouge,null);
            builder.setView(view1);
            final AppCompatButton btnretry = view1.findViewById(R.id.btnretry);
            final AlertDialog dialog = builder.create();
            dialog.show();
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
        // Because this runs on every resume, returning from Redeem_money or the home screen
        // reloads the saved details and rebinds the forward button.
        getdatafromserver();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads with the screen.
        if (mRequestQueue != null) mRequestQueue.stop();
        super.onDestroy();
    }



    /**
     * Fetches the beneficiary saved for the session and sets up the forward card. On success it
     * fills the destination text and binds imagebuttonnextwallet to pass the saved details on. If
     * the reply parses and its result is not "success", the method only touches the maintenance
     * views, and only when the status is "1".
     */
    private void getdatafromserver() {
        ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        // The session id goes into the URL path, so with no stored session the request asks for
        // ".../get-bank-detail/0".
        String hitURL = AppConfig.BASE_URL + "get-bank-detail/" + user_session_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, hitURL, response -> {
            try {
                // The dialog is dismissed before parsing, so a malformed reply still clears the
                // non-cancelable loader; a JSONException is only printed.
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                String maintainance_status = jsonObject.getString("maintainance_status");
                String maintainance_msg = jsonObject.getString("maintainance_msg");
                if (result.equals("success")){
                    // With maintenance active, the method chooser and fee text are hidden and the
                    // server message is shown. The saved-details card below is still shown and
                    // bound.
                    if (maintainance_status.equals("1")){
                        textview_choose_method.setVisibility(View.GONE);
                        linaerlayout_transfermode.setVisibility(View.GONE);
                        textview_transfer_fee.setVisibility(View.GONE);
                        text_maintance_status.setVisibility(View.VISIBLE);
                        text_maintance_status.setText(maintainance_msg);
                    }

                    // A fixed email is sent to Redeem_money for every mode, while the post sends
                    // beneficaryemail instead.
                    String beneficiary_email="test@gmail.com";
                    cardview_forward.setVisibility(View.VISIBLE);
                    // This local shadows the field, and each lambda below captures this value, so
                    // the forward button always uses the mode the server returned, not the card
                    // last tapped.
                    String transfer_mode=jsonObject.getString("transfer_mode");
                    // The three ifs are independent, but at most one can match a given mode
                    // string. If none matches, the card is still shown, but the texts are not set
                    // and any listener from an earlier resume stays in place.
                    if(transfer_mode.equals("IMPS")){
                        String benifname=jsonObject.getString("beneficiary_name");
                        String benifaccno=jsonObject.getString("account_number");
                        String benififsc=jsonObject.getString("ifsc_code");
                        textviewgetdetail.setText("To: "+benifaccno);
                        textviewtransermode.setText("("+transfer_mode+")");
                        imagebuttonnextwallet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Redeem.this,Redeem_money.class);
                                intent.putExtra("transfer_mode",transfer_mode);
                                intent.putExtra("benificary_name",benifname);
                                intent.putExtra("benificary_accno",benifaccno);
                                // The ifsc value is joined to "" before it is passed on. The extra
                                // keys differ by mode, so Redeem_money receives only the keys of
                                // the selected mode.
                                intent.putExtra("benificary_ifsc",""+benififsc);
                                intent.putExtra("beneficiary_email",beneficiary_email);
                                startActivity(intent);
                            }
                        });
                    }

                    if(transfer_mode.equals("UPI")){
                        String beneficiary_vpa=jsonObject.getString("beneficiary_vpa");
                        textviewgetdetail.setText("To: "+beneficiary_vpa);
                        textviewtransermode.setText("("+transfer_mode+")");

                        Log.d("CHECK",""+textviewgetdetail);
                        imagebuttonnextwallet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Redeem.this,Redeem_money.class);
                                intent.putExtra("transfer_mode",transfer_mode);
                                intent.putExtra("beneficiary_vpa",beneficiary_vpa);
                                intent.putExtra("beneficiary_email",beneficiary_email);
                                startActivity(intent);
                            }
                        });
                    }
                    if(transfer_mode.equals("WALLET")){
                        String beneficiary_phone_no=jsonObject.getString("beneficiary_phone_no");
                        textviewgetdetail.setText("To: "+beneficiary_phone_no);
                        // The wallet mode shows a fixed label instead of echoing the mode string,
                        // as the other two branches do.
                        textviewtransermode.setText("(PAYTM WALLET)");
                        imagebuttonnextwallet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent=new Intent(Redeem.this,Redeem_money.class);
                                intent.putExtra("transfer_mode",transfer_mode);
                                intent.putExtra("beneficiary_phone_no",beneficiary_phone_no);
                                intent.putExtra("beneficiary_email",beneficiary_email);
                                startActivity(intent);
                            }
                        });

                    }
                }else {
                    // When the result is not a success and maintenance is flagged, the chooser is
                    // made visible again and the message view is hidden.
                    if (maintainance_status.equals("1")){
                        textview_choose_method.setVisibility(View.VISIBLE);
                        linaerlayout_transfermode.setVisibility(View.VISIBLE);
                        textview_transfer_fee.setVisibility(View.VISIBLE);
                        text_maintance_status.setVisibility(View.GONE);
                        text_maintance_status.setText(maintainance_msg);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            progressDialog.dismiss();
            toasttext.setText(""+error);
            toast.show();
        });

        // Caching is off so each resume fetches fresh data rather than reusing a stored reply.
        stringRequest.setShouldCache(false);
        // Each attempt has a 60000 ms timeout, one retry is allowed, and the backoff multiplier is
        // 1. Volley adds the multiplied timeout to the current one, so the retry waits up to
        // 120000 ms, for a worst case of about three minutes before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,1,1));
        mRequestQueue.add(stringRequest);

    }



    /**
     * Posts the typed beneficiary details for the current mode. On success it opens Redeem_money
     * with the details the server echoes back, so the extras come from the reply, not from the
     * inputs.
     */
    private void senddataserver() {
        ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL + "user/add-bank-account";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL, response -> {
            try {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                // Both msg and result must be present; if either key is missing, getString throws
                // and the catch block shows the exception text instead of the server message.
                String msg=jsonObject.getString("msg");
                String result = jsonObject.getString("result");

                if (result.equals("success")) {

                    String beneficiary_email="test@gmail.com";

                    // The branches use the server's mode string, so if it differs from the mode
                    // that was posted, the other branch's keys are read and passed on.
                    String transfer_mode = jsonObject.getString("transfer_mode");
                    if (transfer_mode.equals("IMPS")) {
                        String benifname = jsonObject.getString("beneficiary_name");
                        String benifaccno = jsonObject.getString("account_number");
                        String benififsc = jsonObject.getString("ifsc_code");
                        Intent intent = new Intent(Redeem.this, Redeem_money.class);
                        intent.putExtra("transfer_mode", transfer_mode);
                        intent.putExtra("benificary_name", benifname);
                        intent.putExtra("benificary_accno", benifaccno);
                        intent.putExtra("benificary_ifsc", "" + benififsc);
                        intent.putExtra("beneficiary_email",beneficiary_email);
                        startActivity(intent);

                    }
                    if (transfer_mode.equals("UPI")) {
                        String beneficiary_vpa = jsonObject.getString("beneficiary_vpa");
                        Intent intent = new Intent(Redeem.this, Redeem_money.class);
                        intent.putExtra("transfer_mode", transfer_mode);
                        intent.putExtra("beneficiary_vpa", beneficiary_vpa);
                        intent.putExtra("beneficiary_email",beneficiary_email);
                        startActivity(intent);

                    }
                    if (transfer_mode.equals("WALLET")) {
                        String beneficiary_phone_no = jsonObject.getString("beneficiary_phone_no");
                        Intent intent = new Intent(Redeem.this, Redeem_money.class);
                        intent.putExtra("transfer_mode", transfer_mode);
                        intent.putExtra("beneficiary_phone_no", beneficiary_phone_no);
                        intent.putExtra("beneficiary_email",beneficiary_email);
                        startActivity(intent);

                    }
                }
                else {

                    toasttext.setText(""+msg);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is shown to the user as well as printed, unlike in
                // getdatafromserver.
                toasttext.setText("Exception:"+e);
                toast.show();
            }
        }, error -> {
            // Any network or HTTP error shows the toast and then opens the Maintance screen,
            // leaving this activity on the back stack.
            progressDialog.dismiss();
            toasttext.setText(""+error);
            toast.show();
            Intent intent=new Intent(Redeem.this,Maintance.class);
            startActivity(intent);
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_session_id);
                params.put("transfer_mode", transfer_mode);
                params.put("beneficiary_vpa", beneficaryvpa);
                params.put("beneficiary_phone_no",beneficaryphone);
                params.put("beneficiary_email", beneficaryemail);
                params.put("beneficiary_name", benificaryname);
                params.put("account_number", accountnumber);
                params.put("ifsc_code", ifsccode);
                return params;
            }
        };
        // The same retry policy as the GET is used, so a slow post can also be attempted twice,
        // with a second timeout of 120000 ms.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,1,1));
        mRequestQueue.add(stringRequest);
    }


    /**
     * Every menu item, including the Up arrow enabled in onCreate, opens HomeActivity with a fade.
     * It returns true so the selection is treated as handled, and this activity is not finished.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; HomeActivity is then started with the
        // fade animation, with request code 0.
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
    }
}
