/*
 * Shows the signed-in user's withdrawal history, fetched from the server, as a list with a total.
 * onCreate binds the toolbar, views and a custom toast, reads the user id from the "MyPrefs"
 * preferences, then calls getdatafromserver, which sends one GET through Volley. The response
 * callback either shows a no-records image or fills modelwithdraws and binds the ListView. The
 * totalwithdrawal field is shared by that callback and onResume, which both print it with a rupee
 * sign. A connectivity receiver is registered in onStart and unregistered in onStop, and onDestroy
 * stops the request queue.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.a.gpademo.adapter.Adapterwithdraw;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.Modelwithdraw;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal extends AppCompatActivity {

    ActionBar actionBar;
    private ListView listViewwithdrawal;
    Adapterwithdraw adapterwithdraw;
    ArrayList<Modelwithdraw> modelwithdraws;
    RequestQueue requestQueue;
    TextView rupeestotal;
    /**
     * Starts as "0" because onResume runs right after onCreate, before the response arrives, so
     * the header first reads "₹0" until the callback overwrites it.
     */
    String totalwithdrawal="0";
    Toast toast;
    TextView toasttext;
    SharedPreferences sharedPreferences;
    /**
     * Scratch fields that the parse loop overwrites for each row, so after parsing they hold the
     * last row's values.
     */
    String user_id,withdrawal_status,datetime,narration,amount,order_id;
    ImageView notransaction;
    /**
     * The same instance is registered in onStart and unregistered in onStop; the calls must stay
     * paired.
     */
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // setDefaultNightMode applies to the whole app, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        rupeestotal=findViewById(R.id.rupeestotal);
        Toolbar mToolbar= findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        getSupportActionBar().setTitle(R.string.MyWithdrawal);
        actionBar.setDisplayHomeAsUpEnabled(true);
        listViewwithdrawal=findViewById(R.id.withdrawalrecycle);
        rupeestotal= findViewById(R.id.rupeestotal);
        notransaction=findViewById(R.id.notransaction);
        modelwithdraws=new ArrayList<>();

        sharedPreferences=getSharedPreferences ("MyPrefs", MODE_PRIVATE);
        // With no stored session id the fallback "0" is used, so the request path ends in "/0".
        user_id=sharedPreferences.getString("user_session_id","0");
        // One toast with a custom layout is built once; both network callbacks reuse it by
        // changing toasttext.
        toast=new Toast(getApplicationContext());
        View view= LayoutInflater.from(this).inflate(R.layout.custom_toast,null);
        toasttext=view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        getdatafromserver();

    }

    private void getdatafromserver() {
                                 // The non-cancelable loader blocks input until a callback
                                 // dismisses it; both the success and the error listener do so.
                                 ProgressDialog progressDialog = new ProgressDialog(this);
                                 progressDialog.show();
                                 progressDialog.setContentView(R.layout.customloader);
                                 progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                 progressDialog.setCancelable(false);

        // The queue is created only here, so it is null until getdatafromserver runs; onDestroy
        // relies on that having happened in onCreate.
        requestQueue= Volley.newRequestQueue(this);
        // For a user id of 42 the path is BASE_URL followed by "get-withdrawl/42".
        String url= AppConfig.BASE_URL+"get-withdrawl/"+user_id;

        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a JSONException below still removes the loader.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String result=jsonObject.getString("result");
                    // Read before the result check, so any response that carries a total updates
                    // the field that onResume prints; a missing key throws and lands in the catch.
                    totalwithdrawal=jsonObject.getString("total_withdraw");

                    // Any result other than "success" leaves the screen unchanged and shows no
                    // message.
                    if(result.equals("success")) {
                        // A plain string comparison: "0" shows the empty image, but "0.00" would
                        // go to the list branch.
                        if(totalwithdrawal.equals("0")) {
                            notransaction.setVisibility(View.VISIBLE);
                            notransaction.setImageResource(R.drawable.no_records);
                            listViewwithdrawal.setVisibility(View.GONE);
                        }
                        else {
                            listViewwithdrawal.setVisibility(View.VISIBLE);
                            notransaction.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObject.getJSONArray("datas");
                            for(int i=0; i<jsonArray.length(); i++) {
                                // Every row gets the same paid icon, whatever its status string
                                // says.
                                Modelwithdraw modelwithdraw=new Modelwithdraw();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                withdrawal_status = jsonObject1.getString("status");
                                narration = jsonObject1.getString("narration");
                                datetime = jsonObject1.getString("datetime");
                                amount = jsonObject1.getString("amount");
                                order_id = jsonObject1.getString("order_id");
                                modelwithdraw.setTextviewwithdrwalstatus(withdrawal_status);
                                modelwithdraw.setImage(R.drawable.paid);
                                modelwithdraw.setWithdraw(narration);
                                modelwithdraw.setDate(datetime);
                                modelwithdraw.setOrder_id("Ref No: " + order_id);
                                // An amount of "500" is shown as "₹500".
                                modelwithdraw.setWithdrawnegative("\u20B9"+amount);

                                modelwithdraws.add(modelwithdraw);
                                // These lines run inside the loop, so the adapter is rebuilt with
                                // the growing list on each row. The header ends up as "₹" plus the
                                // total only if "datas" has at least one element.
                                rupeestotal.setText(totalwithdrawal);
                                adapterwithdraw=new Adapterwithdraw(Withdrawal.this,modelwithdraws);
                                listViewwithdrawal.setAdapter(adapterwithdraw);
                                rupeestotal.setText("\u20B9"+totalwithdrawal);
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // The JSONException text is shown to the user, for example when a key such as
                    // "datas" is missing.
                    toasttext.setText("Exception:"+e);
                    toast.show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast shows the VolleyError's string form, for instance after a timeout or a
                // network failure.
                toasttext.setText(""+error);
                toast.show();
                progressDialog.dismiss();
            }
        });
        // Caching is off, so each visit to the screen goes back to the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
        // Gives the request a 60-second timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, including the Up arrow, ends up here: it opens HomeActivity with a fade
        // animation and returns true to consume the event.
        Intent myIntent=new Intent(getApplicationContext(),HomeActivity.class);
        ActivityOptions options= ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fadein,R.anim.fadeout);
        startActivityForResult(myIntent,0,options.toBundle());
        return true;
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity, and HomeActivity is then started on top.
        super.onBackPressed();
        Intent myIntent=new Intent(getApplicationContext(),HomeActivity.class);
        ActivityOptions options=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fadein,R.anim.fadeout);
        startActivityForResult(myIntent,0,options.toBundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
       rupeestotal.setText("\u20B9"+ totalwithdrawal);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Listens for the system connectivity broadcast while the screen is visible.
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeListener,filter);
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
