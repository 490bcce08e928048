/*
 * Shows a receipt for one finished withdrawal, built only from values passed in the launching
 * intent's extras; it makes no network call. onCreate reads the toolbar colour, applies it to the
 * message strip, binds the views and copies every extra into fields. It then uses "transfer_mode"
 * to show one of three cards: IMPS, UPI or WALLET. The matching setdata method fills the text
 * views common to all three modes plus the ones for its own card, so it must run after the fields
 * are read. Back and Up both lead to HomeActivity, and a connectivity receiver is registered
 * between onStart and onStop.
 */
package com.a.gpademo;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

public class WithdrawalSuccessUIupdate extends AppCompatActivity {
    ActionBar actionBar;
    /**
     * One card per transfer mode; needsupportsuccess is a separate card that opens the support
     * screen.
     */
    CardView linearLayoutimps,linearLayoutupi,linearLayoutwallet,needsupportsuccess;
    TextView textViewTransactionstatus,textViewtransactiondateandtime,textviewtransactionid,textViewgoodwillname,
    textViewgoodwillamount,textViewbenificaryname,account,textViewimpsbalance,textwallet,textViewwalletbalance,textupi,textUPIVPAbalance,textViewstatus;
    /**
     * Each field is filled from an extra of the same meaning; a missing key leaves it null, and
     * string concatenation then prints "null", as in "Name: null".
     */
    String datetime,creditto,from,msg,reference_no,amount,beneficiary_name,beneficiary_account;
    Toast toast;
    TextView toasttext;
    String tramsfermode,beneficiaryVPA,beneficiaryphone;
    LinearLayout linaerlayoutmessage;
    String toolbarcolorcode;
    String status;
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_success_u_iupdate);
        // Forces light mode for the whole app, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Toolbar mToolbar= findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        getSupportActionBar().setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);


        // The launching intent must carry an extras bundle. Color.parseColor accepts forms such as
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on text it cannot parse.
        toolbarcolorcode=getIntent().getExtras().getString("colorcode");

        textViewstatus=findViewById(R.id.textViewstatus);
        linaerlayoutmessage=findViewById(R.id.linaerlayoutmessage);
        linaerlayoutmessage.setBackgroundColor(Color.parseColor(toolbarcolorcode));

        linearLayoutimps=findViewById(R.id.linear_layoutimps);
        linearLayoutupi=findViewById(R.id.linear_layoutUPI);
        linearLayoutwallet=findViewById(R.id.linear_layoutWALLET);
        textViewTransactionstatus= findViewById(R.id.textViewTransactionstatus);
        textViewtransactiondateandtime= findViewById(R.id.textViewtransactiondateandtime);
        textviewtransactionid= findViewById(R.id.textviewtransactionid);
        textViewgoodwillname= findViewById(R.id.textViewgoodwillname);
        textViewgoodwillamount= findViewById(R.id.textViewgoodwillamount);
        textViewbenificaryname= findViewById(R.id.textViewbenificaryname);
        account= findViewById(R.id.account);
        textViewimpsbalance= findViewById(R.id.textViewimpsbalance);
        textwallet= findViewById(R.id.textwallet);
        textViewwalletbalance= findViewById(R.id.textViewwalletbalance);
        textupi= findViewById(R.id.textupi);
        textUPIVPAbalance= findViewById(R.id.textUPIVPAbalance);
        needsupportsuccess=findViewById(R.id.needsupportsuccess);

        // The extras are read after the views are bound and before the setdata calls that display
        // them.
        status=getIntent().getExtras().getString("status");
        creditto=getIntent().getExtras().getString("creditto");
        msg=getIntent().getExtras().getString("msg");
        amount=getIntent().getExtras().getString("amount");
        datetime=getIntent().getExtras().getString("datetime");
        beneficiary_name=getIntent().getExtras().getString("beneficiary_name");
        beneficiary_account=getIntent().getExtras().getString("beneficiary_account");
        from=getIntent().getExtras().getString("from");
        reference_no=getIntent().getExtras().getString("reference_no");
        Log.d("Reference=",reference_no);
        // The extra keys for the VPA and the mobile number are spelled "beneficaryvpa" and
        // "beneficarymobilenumber"; the sender must use those exact keys.
        beneficiaryVPA=getIntent().getExtras().getString("beneficaryvpa");
        beneficiaryphone=getIntent().getExtras().getString("beneficarymobilenumber");
        tramsfermode=getIntent().getExtras().getString("transfer_mode");

        // Opens SupportandHelp on top, leaving this receipt on the back stack.
        needsupportsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WithdrawalSuccessUIupdate.this, SupportandHelp.class);
                startActivity(intent);

            }
        });
        // The matches are exact and case-sensitive, so "imps" matches no branch. With an unknown
        // mode every card keeps its layout visibility and no text is filled. "transfer_mode" must
        // be present, since equals is called on it.
        if(tramsfermode.equals("IMPS"))
        {
            linearLayoutwallet.setVisibility(View.GONE);
            linearLayoutupi.setVisibility(View.GONE);
            linearLayoutimps.setVisibility(View.VISIBLE);

          setdataimps();
        }
        if(tramsfermode.equals("UPI"))
        {
            linearLayoutupi.setVisibility(View.VISIBLE);
            linearLayoutimps.setVisibility(View.GONE);
            linearLayoutwallet.setVisibility(View.GONE);

            setdataUPI();
        }
        if(tramsfermode.equals("WALLET"))
        {
           linearLayoutwallet.setVisibility(View.VISIBLE);
            linearLayoutimps.setVisibility(View.GONE);
            linearLayoutupi.setVisibility(View.GONE);
            setdataWALLET();
        }
    }
    /**
     * The WALLET card shows the beneficiary phone and puts creditto in the wallet balance view.
     */
    private void setdataWALLET() {
        textViewTransactionstatus.setText(msg);
        textViewgoodwillname.setText(from);
        textviewtransactionid.setText(reference_no);
        textViewtransactiondateandtime.setText(datetime);
        textViewgoodwillamount.setText(amount);
        textwallet.setText("Mobile Number: "+beneficiaryphone);
        textViewwalletbalance.setText(creditto);
        textViewstatus.setText(status);
    }
    /**
     * The UPI card shows the beneficiary VPA and puts creditto in the UPI balance view.
     */
    private void setdataUPI() {
        textViewTransactionstatus.setText(msg);
        textViewgoodwillamount.setText(amount);
        textViewtransactiondateandtime.setText(datetime);
        textViewgoodwillname.setText(from);
        textviewtransactionid.setText(reference_no);
        textupi.setText("Beneficiary VPA: "+beneficiaryVPA);
        textUPIVPAbalance.setText(creditto);
        textViewstatus.setText(status);
    }
    /**
     * The IMPS card is the only one that fills the beneficiary name and account number views.
     */
    private void setdataimps() {
        textViewTransactionstatus.setText(msg);
        textViewgoodwillamount.setText(amount);
        textViewtransactiondateandtime.setText(datetime);
        textViewbenificaryname.setText("Name: "+beneficiary_name);
        account.setText("Account No.: "+beneficiary_account);
        textViewgoodwillname.setText(from);
        textviewtransactionid.setText(reference_no);
        textViewimpsbalance.setText(creditto);
        textViewstatus.setText(status);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any menu item, including Up, opens HomeActivity, here without the fade animation used by
        // the other screens.
        Intent myIntent=new Intent(getApplicationContext(),HomeActivity.class);
        startActivityForResult(myIntent,0);
        return true;
    }
    @Override
    public void onBackPressed() {
        // The super call finishes this receipt before HomeActivity starts, so going back from home
        // does not return to it.
        super.onBackPressed();
        Intent myIntent=new Intent(getApplicationContext(),HomeActivity.class);
        startActivityForResult(myIntent,0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Receives the system connectivity broadcast only while the screen is visible.
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeListener,filter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }
}
