/*
 * Shows the farmer user's reward coupons in a two-column grid, along with a total. onCreate
 * creates the Volley queue, binds the views and the toast, and sends one GET for the user id
 * stored in "MyPrefs". A "success" reply fills the model list and passes it to myrewradfarmer,
 * which attaches the grid layout and the adapter. A "failure" reply shows a no-data image but
 * still shows the total. A card opens the coupon scanner. onResume puts up a connection dialog
 * when offline. A connectivity receiver is registered between onStart and onStop, onDestroy stops
 * the queue, and Back and Up lead to FarmerActivity.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.Adapterrewardfarmer;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.modelrewardfarmer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class myrewardfarmer extends AppCompatActivity {
   /**
    * It gets a layout manager and an adapter only in myrewradfarmer, so it stays empty until a
    * successful reply.
    */
   RecyclerView recyclerViewreward;
   Adapterrewardfarmer adapterreward;
    /**
     * Created in onCreate before the request, then appended to by the response callback; it is
     * never cleared, because the request runs once per activity instance.
     */
    ArrayList<modelrewardfarmer> model;
    ActionBar actionBar;
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    /**
     * totalamount is displayed exactly as the server sends it, with no currency prefix.
     */
    String user_id,totalamount;
    TextView cashttlamt;
    ImageView nodata;
    Toast toast;
    TextView toasttext;
    CardView cardViewscan;
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrewardfarmer);
        // The queue is created at the start of onCreate, so the stop call in onDestroy always has
        // a queue to stop.
        requestQueue= Volley.newRequestQueue(this);
        Toolbar mToolbar=findViewById(R.id.tool_myrewardfarmer);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        getSupportActionBar().setTitle(R.string.myrewardtoolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        sharedPreferences=getSharedPreferences ("MyPrefs", MODE_PRIVATE);
        // With no stored session the fallback "0" is used, so the request path ends in "/0".
        user_id=sharedPreferences.getString("user_session_id","0");

        recyclerViewreward=findViewById(R.id.myreward_farmer);
        cashttlamt=findViewById(R.id.balance_cashback);
        nodata=findViewById(R.id.farmer_norewardimg);
        cardViewscan=findViewById(R.id.cardviewscan_farmer);
        toast=new Toast(getApplicationContext());
        View view= LayoutInflater.from(this).inflate(R.layout.custom_toast,null);
        toasttext=view.findViewById(R.id.custom_toast);
        toast.setView(view);
        // A short toast reused by both callbacks, which only change toasttext.
        toast.setDuration(Toast.LENGTH_SHORT);
        // Opens Couponscan on top without finishing this screen.
        cardViewscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(myrewardfarmer.this,Couponscan.class);
                startActivity(intent);
            }
        });

                       model=new ArrayList<>();
                       // Shown before the request is queued; both callbacks dismiss it first, so a
                       // parse error still removes it.
                       ProgressDialog progressDialog = new ProgressDialog(this);
                       progressDialog.show();
                       progressDialog.setContentView(R.layout.customloader);
                       progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // For a user id of 7 the path is BASE_URL followed by "get-farmer-reward/7".
        String url= AppConfig.BASE_URL +"get-farmer-reward/" +user_id;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A missing "result" key throws and goes to the catch, which shows the
                    // exception in the toast.
                    String result=jsonObject.getString("result");

                    if(result.equals("success")) {
                        nodata.setVisibility(View.GONE);
                        recyclerViewreward.setVisibility(View.VISIBLE);
                        totalamount=jsonObject.getString("total_reward");
                        cashttlamt.setText(totalamount);
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        // Each element becomes one grid item holding project_name, coupon_value
                        // and coupon_code. If an element lacks one of them, parsing stops and
                        // myrewradfarmer is not reached, so no items are shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            modelrewardfarmer model1 = new modelrewardfarmer();
                            String rewardname = jsonObject1.getString("project_name");
                            String rewardvalue = jsonObject1.getString("coupon_value");
                            String couponcode=jsonObject1.getString("coupon_code");
                            model1.setRewardname(rewardname);
                            model1.setRewardamout(rewardvalue);
                            model1.setReward1(couponcode);
                           model.add(model1);
                        }
                        // The adapter is attached once, after the whole list has been built.
                        myrewradfarmer(model);
                    }
                    // A separate check: a result other than "success" or "failure" changes nothing
                    // on screen.
                    if(result.equals("failure"))
                    {
                        // The total is still read on failure, so the balance is shown next to the
                        // no-data image.
                        totalamount=jsonObject.getString("total_reward");
                        cashttlamt.setText(totalamount);
                        nodata.setVisibility(View.VISIBLE);
                        recyclerViewreward.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toasttext.setText("Exception:"+e);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The VolleyError's string form is shown, for example on a timeout or a connection
                // failure.
                toasttext.setText(""+error);
                toast.show();
            }
        });
        // Caching is off, so each new instance of the screen fetches fresh data.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    public void myrewradfarmer(ArrayList<modelrewardfarmer> model) {
        // Two spans per row, so six rewards fill three rows.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        recyclerViewreward.setLayoutManager(gridLayoutManager);
        // The adapter receives the application context rather than this activity.
        adapterreward=new Adapterrewardfarmer(getApplicationContext(),model);
        recyclerViewreward.setAdapter(adapterreward);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any menu item, including Up, opens FarmerActivity with a fade and returns true to
        // consume the event.
        Intent myIntent=new Intent(getApplicationContext(),FarmerActivity.class);
        ActivityOptions options= ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fadein,R.anim.fadeout);
        startActivityForResult(myIntent,0,options.toBundle());
        return true;
    }
    @Override
    public void onBackPressed() {
        // The super call finishes this screen, and FarmerActivity is then started.
        super.onBackPressed();
        Intent myIntent=new Intent(getApplicationContext(),FarmerActivity.class);
        ActivityOptions options=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fadein,R.anim.fadeout);
        startActivityForResult(myIntent,0,options.toBundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show a blocking dialog while there is no connection
        if(!Common.isConnectedToInternet(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View layout_dialog = LayoutInflater.from(this).inflate(R.layout.check_internet_dialouge, null);
            builder.setView(layout_dialog);
            AppCompatButton btnretry = layout_dialog.findViewById(R.id.btnretry);

            // The Retry button only closes the dialog: it does not repeat the reward request,
            // which ran once in onCreate. The dialog appears again on each resume while the device
            // is still offline.
            AlertDialog dialog = builder.create();
            dialog.show();
            // Set after show, it still stops the Back key and outside taps from closing the
            // dialog, so Retry is the only way out.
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
        // Receives the system connectivity broadcast only while the screen is visible.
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
