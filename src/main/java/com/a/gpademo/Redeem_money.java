/*
 * Runs the withdrawal screen: it shows the wallet balance and the chosen beneficiary, works out a
 * processing fee and 18% GST as the user types an amount, and posts the withdrawal to the server.
 * onCreate starts two GET requests at once, one for the wallet balance (stored in totalaward1) and
 * one for the payout gateway type (stored in payouttype), on one shared Volley queue. The text
 * watcher reads payouttype and transfer_mode to fill the amount, fee, GST and total fields. The
 * button handler checks those fields against totalaward1, and senddatatoserver then sends the same
 * fields as form parameters. The server's reply opens a result screen or shows a failure dialog.
 */
package com.a.gpademo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Redeem_money extends AppCompatActivity {
    EditText redeemmoney;
    AwesomeValidation awesomeValidation,awesomeValidation1;
    /**
     * Uses US symbols so the output always has a '.' decimal point, which lets Float.parseFloat
     * and Double.parseDouble read it back. "#.##" keeps at most two decimals and has no grouping,
     * so 25000.456 formats as "25000.46".
     */
    private static DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Set by the text watcher from the gateway and mode rules. The button handler and the
     * insufficient-balance message read it after that.
     */
    Float processingfee;
    Button continueredeem_money;
    TextInputLayout textFielredemmoney;
    TextView textvalidation, withdrawalamount,textviewwallet,procesingfees_text_view,
            textviewbeneficaryvpa,textviewbeneficaryphone,textviewbeneficaryemail,
            redemmoneyname,redemmoneyaccno,redemmoneyifsc;
    /**
     * totalaward1 holds the wallet value as the server sent it, and the click handler parses it to
     * compare with the total. The beneficiary strings start as "" and only the current mode's
     * extras overwrite them, so getParams sends empty strings for the other modes' fields.
     */
    String totalaward1,beneficiaryName="",beneficiaryAccno="",beneficiaryIFSC="",beneficiary_vpa="",
            beneficiaryphone="",beneficiaryemail="";
    /**
     * amountValue is the typed amount rounded to two decimals, and total_amount is amount plus fee
     * plus GST. servicecharge is the GST on the fee.
     */
    Float amountValue,total_amount,servicecharge;
    ActionBar actionBar;
    Dialog dialog;
    /**
     * user_amount, afterprofee and withdrawal_amount are the string forms of amount, fee and
     * total. They are written by the text watcher and read by the click handler and getParams.
     */
    String user_amount,withdrawal_amount,user_session_id,colorcode,amountText,afterprofee,transfer_mode,DeviceId;
    CardView linear_layout_imps,linear_layout_UPI,linear_layout_WALLET;
    SharedPreferences sharedPreferences;
    /**
     * Created lazily by whichever request method runs first. All three requests share it, and
     * onDestroy stops it.
     */
    RequestQueue mRequestQueue;
    /**
     * One toast with a custom layout is reused for every error message; only toasttext changes
     * between shows.
     */
    Toast toast;
    TextView toasttext;
    /**
     * payouttype comes from the gateway response and picks the fee rules. generatedorderid is
     * rewritten by generateorder before each submission.
     */
    String payouttype,generatedorderid;
    /**
     * Registered in onStart and unregistered in onStop, so each registration is paired with one
     * removal.
     */
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_money);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(R.string.Redeemtoolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        textvalidation = findViewById(R.id.textvalidation);
        textviewbeneficaryvpa=findViewById(R.id.textviewbeneficaryvpa);
        textviewbeneficaryphone=findViewById(R.id.textviewbeneficaryphone);
        textviewbeneficaryemail=findViewById(R.id.textviewbeneficaryemail);
        textFielredemmoney=findViewById(R.id.textFielredemmoney);
        withdrawalamount=findViewById(R.id.withdrawalamount);
        textviewwallet=findViewById(R.id.walletbalance);
        redeemmoney=findViewById(R.id.edittextredeemmoney);
        redemmoneyname=findViewById(R.id.redeemmoney_name);
        redemmoneyaccno=findViewById(R.id.redeemmoney_accno);
        redemmoneyifsc=findViewById(R.id.redeemmoney_ifsccode);
        linear_layout_imps=findViewById(R.id.linear_layout_imps);
        linear_layout_UPI=findViewById(R.id.linear_layout_UPI);
        linear_layout_WALLET=findViewById(R.id.linear_layout_WALLET);
        procesingfees_text_view=findViewById(R.id.procesingfees_text_view);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The stored session id, or "0" if none is stored. It becomes part of the wallet URL and
        // the userId parameter.
        user_session_id = sharedPreferences.getString("user_session_id", "0");
        continueredeem_money=findViewById(R.id.continueredeem_money);
        awesomeValidation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // The pattern needs at least one non-whitespace character, so validate() fails on an empty
        // or blank field and shows invalid_amount on the layout.
        awesomeValidation.addValidation(this,  R.id.textFielredemmoney, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_amount);
        // Volley delivers responses on the main thread after onCreate returns, so the toast built
        // just below is ready before any callback of this request can use it.
        gettotalwallet();
        toast=new Toast(getApplicationContext());
        LayoutInflater inflater=LayoutInflater.from(Redeem_money.this);
        View layout=inflater.inflate(R.layout.custom_toast,null);
        toasttext=layout.findViewById(R.id.custom_toast);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
       // The mode passed in by the caller decides which beneficiary card is visible and which
       // extras are read.
       transfer_mode=getIntent().getExtras().getString("transfer_mode");
       DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
       // The three checks are independent. An unknown mode leaves all cards as laid out and every
       // beneficiary field as "".
       if(transfer_mode.equals("IMPS")){
           linear_layout_imps.setVisibility(View.VISIBLE);
           linear_layout_UPI.setVisibility(View.GONE);
           linear_layout_WALLET.setVisibility(View.GONE);
           beneficiaryName = getIntent().getExtras().getString("benificary_name");
           beneficiaryAccno = getIntent().getExtras().getString("benificary_accno");
           beneficiaryIFSC = getIntent().getExtras().getString("benificary_ifsc");
           beneficiaryemail=getIntent().getExtras().getString("beneficiary_email");
           redemmoneyname.setText("Beneficary Name: " + beneficiaryName);
           redemmoneyaccno.setText("Beneficiary Account No.: " + beneficiaryAccno);
           redemmoneyifsc.setText("Beneficiary Ifsc Code: " + beneficiaryIFSC);
       }
       if(transfer_mode.equals("UPI")){
           linear_layout_imps.setVisibility(View.GONE);
           linear_layout_UPI.setVisibility(View.VISIBLE);
           linear_layout_WALLET.setVisibility(View.GONE);
           beneficiary_vpa=getIntent().getExtras().getString("beneficiary_vpa");
           beneficiaryemail=getIntent().getExtras().getString("beneficiary_email");
           textviewbeneficaryvpa.setText("Beneficary VPA: " + beneficiary_vpa);
       }
       if(transfer_mode.equals("WALLET")){
           linear_layout_imps.setVisibility(View.GONE);
           linear_layout_UPI.setVisibility(View.GONE);
           linear_layout_WALLET.setVisibility(View.VISIBLE);
           beneficiaryphone=getIntent().getExtras().getString("beneficiary_phone_no");
           beneficiaryemail=getIntent().getExtras().getString("beneficiary_email");
           textviewbeneficaryphone.setText("Beneficiary Mobile: "+beneficiaryphone);
           textviewbeneficaryemail.setText("Beneficiary Email: "+beneficiaryemail);
       }

        // The fee logic in the watcher needs payouttype, which is only set when this request
        // succeeds.
        getpayoutgateway();
        final TextWatcher fieldValidatorTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes on every keystroke from the whole field text, not from the changed
                // characters.
                if (filterLongEnough()) {
                    amountText = redeemmoney.getText().toString();
                    // Rounds the typed value to two decimals by formatting and parsing again. For
                    // example, "150.456" becomes 150.46.
                    amountValue = Float.parseFloat(df2.format(Float.parseFloat(amountText)));
                    // Under cashfree_payout the fee is zero, so GST is zero and the total equals
                    // the amount. The fee line then reads "₹0.0+GST(0)".
                    if(payouttype.equals("cashfree_payout") && (transfer_mode.equals("IMPS") || transfer_mode.equals("UPI"))){
                        processingfee = Float.parseFloat("0");
                        // GST is 18% of the processing fee
                        servicecharge=processingfee*18/100;
                        procesingfees_text_view.setText("\u20B9"+Float.toString(processingfee)+"+GST("+df2.format(servicecharge)+")");
                        total_amount = amountValue + processingfee + servicecharge;
                        // These strings keep the last computed values for the click handler and
                        // for getParams.
                        user_amount = amountValue.toString();
                        afterprofee=processingfee.toString();
                        withdrawal_amount = total_amount.toString();
                        // Parses the total string back to format it to two decimals for display.
                        withdrawalamount.setText("Total Amount: \u20B9" + df2.format(Double.parseDouble(withdrawal_amount)));
                    }
                    if(payouttype.equals("paytm_payout")){
                        // fee slabs depend on the amount
                        if(transfer_mode.equals("IMPS") || transfer_mode.equals("UPI")){
                        // The checks run in order and a later match overwrites an earlier one, so
                        // a value on a border takes the higher slab. For example, 1000 gets 4 and
                        // 25000 gets 8, while 500 gets 2.
                        if (amountValue <=1000) {
                            processingfee = Float.parseFloat("2");
                        }
                        if (amountValue >= 1000 && amountValue <= 25000) {
                            processingfee = Float.parseFloat("4");
                        }
                        if(amountValue >=25000)
                        {
                            processingfee=Float.parseFloat("8");
                        }
                    } else {
                        // The slabs are for IMPS and UPI; a WALLET transfer has no fee.
                        processingfee = Float.parseFloat("0");
                    }
                        // Worked example for 2000 under paytm IMPS: the fee is 4, GST is 4*18/100
                        // = 0.72, and the total is 2004.72, shown as "Total Amount: ₹2004.72".
                        servicecharge=processingfee*18/100;
                        procesingfees_text_view.setText("\u20B9"+Float.toString(processingfee)+"+GST("+df2.format(servicecharge)+")");
                        total_amount = amountValue + processingfee + servicecharge;
                        user_amount = amountValue.toString();
                        afterprofee=processingfee.toString();
                        withdrawal_amount = total_amount.toString();
                        withdrawalamount.setText("Total Amount: \u20B9" + df2.format(Double.parseDouble(withdrawal_amount)));
                    }
                    if(payouttype.equals("razorpay_payout")){

                    }
                } else {
                    // An empty or blank field clears the fee line and the total label.
                    procesingfees_text_view.setText("");
                    withdrawalamount.setText("Total Amount:");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            private boolean filterLongEnough() {
                return redeemmoney.getText().toString().trim().length() > 0;
            }
        };
        redeemmoney.addTextChangedListener(fieldValidatorTextWatcher);
        continueredeem_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops the click when the field is blank, before any parsing of the
                // stored values.
                if (awesomeValidation.validate()) {
                    Double total_wallet=Double.parseDouble(totalaward1);
                    // Compares the wallet with the full total including fee and GST, not with the
                    // amount alone.
                    if (total_wallet >= total_amount) {
                        // The 150 minimum applies to the amount before fees. For example, with a
                        // wallet of 200 and a paytm UPI amount of 150, the total is 152.36 and the
                        // request is sent.
                        if(Float.parseFloat(user_amount)>=150)
                        {
                            senddatatoserver();
                            // Disabling the button keeps a second tap from sending another
                            // withdrawal while this one is in flight. Only the network error path
                            // enables it again.
                            continueredeem_money.setEnabled(false);
                            continueredeem_money.setAlpha(0.5f);
                        }
                        else
                        {
                            textvalidation.setText("Transaction cannot be process. Minimum transfer amount is ₹150+proceesing fee");
                        }
                    } else {
                        // Shows the user's amount, fee, GST and total as a worked sum, using the
                        // values last computed by the watcher.
                        textvalidation.setText("Insufficient Balance. Minimum transfer amount is ₹150  +proceesing fee "+"\n"+"eg. "+amountText+" + "+ "₹"+Float.toString(processingfee)+"+GST("+df2.format(servicecharge)+")" +" = ₹"+df2.format(Double.parseDouble(withdrawal_amount)));
                    }
                }
            }
        });
    }
    /**
     * nextInt(100000000) gives 0 to 99999999 and %08d pads with zeros, so the id is always "GW"
     * plus eight digits. For example, 42 becomes "GW00000042". The result is stored in
     * generatedorderid, which getParams reads.
     */
    private String generateorder(){
        Random random = new Random();
        int nextInt = random.nextInt(100000000);
        generatedorderid = "GW"+String.format("%08d", nextInt);
        return generatedorderid;
    }
    /**
     * Fetches which payout gateway is active. On "success" it stores payout_type; on "failure" it
     * puts the server message on the button and disables both the button and the amount field, so
     * no withdrawal can start.
     */
    private void getpayoutgateway(){
        final ProgressDialog progressDialog = new ProgressDialog(Redeem_money.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The content is set after show() because the dialog installs its own layout when it is
        // first shown, which would replace a layout set earlier.
        progressDialog.setContentView(R.layout.customloader);
        // A transparent window background leaves only the custom loader layout visible.
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String urlgateway=AppConfig.BASE_URL+"get-payout-gateway-type";
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,urlgateway, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String  result = jsonObject.getString("result");
                    if(result.equals("success")){
                        payouttype=jsonObject.getString("payout_type");
                        progressDialog.dismiss();
                    }
                    if(result.equals("failure")){
                        String msgpayment=jsonObject.getString("msg");
                        continueredeem_money.setText(msgpayment);
                        continueredeem_money.setEnabled(false);
                        continueredeem_money.setAlpha(0.5f);
                        continueredeem_money.setBackgroundResource(R.color.colorRed);
                        redeemmoney.setEnabled(false);
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toasttext.setText("" +error);
                toast.show();
                progressDialog.dismiss();
            }
        });
        // Turning off the cache makes each visit fetch the current gateway type instead of reusing
        // an earlier response.
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
    }
    /**
     * Posts the withdrawal with the amounts computed by the watcher and a fresh order id. A
     * "success" or "pending" reply opens the result screen; a "failure" reply shows a dialog with
     * the server message.
     */
    private void senddatatoserver() {
        final ProgressDialog progressDialog = new ProgressDialog(Redeem_money.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        progressDialog.setCancelable(false);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL+"withdrawl";
        // Must run before the request is queued, because getParams reads generatedorderid when the
        // request is sent.
        generateorder();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            String msg = jsonObject.getString("msg");
                            // Both "success" and "pending" open the result screen and differ only
                            // in colour, green for success and amber for pending. The status extra
                            // tells them apart there.
                            if(result.equals("success")|| result.equals("pending")) {
                                if (result.equals("success")) {
                                    colorcode = "#06D147";
                                } else {
                                    colorcode = "#F9AB24";
                                }
                                String transfermode=jsonObject.getString("transfer_mode");
                                String credit_to=jsonObject.getString("credit_to");
                                String amount=jsonObject.getString("amount");
                                String datetime=jsonObject.getString("datetime");
                                String from=jsonObject.getString("from");
                                String reference_no=jsonObject.getString("reference_no");
                                Intent intent=new Intent(Redeem_money.this,WithdrawalSuccessUIupdate.class);
                                intent.putExtra("creditto",credit_to);
                                intent.putExtra("transfer_mode",transfermode);
                                intent.putExtra("msg",msg);
                                intent.putExtra("colorcode",colorcode);
                                intent.putExtra("amount",amount);
                                intent.putExtra("datetime",datetime);
                                intent.putExtra("from",from);
                                intent.putExtra("reference_no",reference_no);
                                intent.putExtra("status",result);
                                // Adds the beneficiary extras for the mode the server returned,
                                // which can differ from the local transfer_mode.
                                if(transfermode.equals("IMPS"))
                                {
                                    String beneficiary_name=jsonObject.getString("beneficiary_name");
                                    String beneficiary_account=jsonObject.getString("beneficiary_account");
                                    intent.putExtra("beneficiary_name",beneficiary_name);
                                    intent.putExtra("beneficiary_account",beneficiary_account);
                                }
                                if(transfermode.equals("UPI"))
                                {
                                    String beneficaryvpa=jsonObject.getString("beneficiary_vpa");
                                    intent.putExtra("beneficaryvpa",beneficaryvpa);
                                }
                                if(transfermode.equals("WALLET"))
                                {
                                    String beneficarymobilenumber=jsonObject.getString("beneficiary_phone_no");
                                    intent.putExtra("beneficarymobilenumber",beneficarymobilenumber);
                                }
                                startActivity(intent);
                            }
                            // The OK action on the failure dialog goes to the home screen and the
                            // support action opens help. Each one dismisses the dialog after
                            // starting its screen.
                            if (result.equals("failure")) {
                                dialog = new Dialog(Redeem_money.this);
                                dialog.setContentView(R.layout.withdrawal_custom_alert_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                TextView textviewwithdrawal_alertdialog=dialog.findViewById(R.id.textviewwithdrawal_alertdialog);
                                TextView textviewwithdrawal_ok_alertdialog=dialog.findViewById(R.id.textviewwithdrawal_ok_alertdialog);
                                TextView textviewwithdrawalsupport=dialog.findViewById(R.id.textviewwithdrawalsupport);
                                textviewwithdrawal_alertdialog.setText(msg);
                                dialog.show();
                                textviewwithdrawal_ok_alertdialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(Redeem_money.this,HomeActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                textviewwithdrawalsupport.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(Redeem_money.this, SupportandHelp.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toasttext.setText("Exception:" + e);
                            toast.show();
                        }
                    }

                    },new Response.ErrorListener() {
                    // Enables the button again so the user can retry after a network or server
                    // error.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        toasttext.setText("" +error);
                        toast.show();
                        progressDialog.dismiss();
                        continueredeem_money.setEnabled(true);
                        continueredeem_money.setAlpha(1f);
                    }
                })
                {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("userId",user_session_id);
                    params.put("subwalletGuid","YOUR_SUBWALLET_GUID");
                    params.put("transferMode",transfer_mode);
                    params.put("amount",user_amount);
                    params.put("processingFee",afterprofee);
                    params.put("gst",df2.format(servicecharge));
                    params.put("totalAmount",withdrawal_amount);
                    params.put("purpose","BONUS");
                    params.put("beneficiaryName",beneficiaryName);
                    params.put("beneficiaryAccount",beneficiaryAccno);
                    params.put("beneficiaryIFSC",beneficiaryIFSC);
                    params.put("orderId",generatedorderid);
                    params.put("beneficiaryVPA",beneficiary_vpa);
                    params.put("beneficiaryPhoneNo",beneficiaryphone);
                    params.put("beneficiaryEmail",beneficiaryemail);
                    params.put("deviceId",DeviceId);
                    return params;
                }
            };
            stringRequest.setShouldCache(false);
            // DefaultRetryPolicy(60000, 1, 1.0f) allows 60 s, then one more attempt. Because the
            // timeout grows by the multiplier 1.0, that second attempt gets 120 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
            mRequestQueue.add(stringRequest);
}
    /**
     * Loads the wallet balance for the stored session id and shows it to two decimals. A network
     * error shows the error in a toast and opens the Maintance screen.
     */
    public void gettotalwallet() {
        final ProgressDialog progressDialog = new ProgressDialog(Redeem_money.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String url=AppConfig.BASE_URL+"get-wallet/"+user_session_id;
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The click handler later parses this string, so the balance check needs this
                    // response first.
                    totalaward1=jsonObject.getString("wallet");
                    textviewwallet.setText( "₹"+df2.format(Double.parseDouble(totalaward1)));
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
                toasttext.setText("" +error);
                toast.show();
                Intent intent=new Intent(Redeem_money.this,Maintance.class);
                startActivity(intent);
            }
        });
        stringRequest.setShouldCache(false);
        // Same policy as the withdrawal: 60 s, then one retry with the timeout doubled to 120 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
        mRequestQueue.add(stringRequest);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checks connectivity each time the screen comes to the front. The dialog cannot be
        // cancelled by back, and its retry button only closes it, so the check runs again at the
        // next onResume.
        if (!Common.isConnectedToInternet(Redeem_money.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View layout_dialog = LayoutInflater.from(this).inflate(R.layout.check_internet_dialouge, null);
            builder.setView(layout_dialog);
            AppCompatButton btnretry = layout_dialog.findViewById(R.id.btnretry);
            AlertDialog dialog = builder.create();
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
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, opens the home screen.
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivityForResult(myIntent, 0);
        return true;
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen first, and then the home screen is started.
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivityForResult(myIntent, 0);
    }
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeListener,intentFilter);
    }
    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }
    /**
     * gettotalwallet always creates the queue in onCreate, so it is set by the time this runs.
     */
    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads with the screen.
        mRequestQueue.stop();
        super.onDestroy();
    }
}
