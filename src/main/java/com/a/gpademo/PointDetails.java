/*
 * Shows one product claim in detail, chosen by the "order_id" intent extra. onCreate wires the
 * toolbar, toast and text views, then sends one GET for that id. On "success" the listener fills
 * the reward, order and shipping fields and loads the image with Picasso; on "failure" it toasts
 * the server's msg. A connectivity receiver is registered in onStart and unregistered in onStop,
 * onDestroy stops the queue, and the up action returns to PointClaimHistory.
 */
package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.config.AppConfig;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class PointDetails extends AppCompatActivity {
    /**
     * Display fields filled only by the success branch of the response listener.
     */
    TextView ViewOrderClaimData,ViewOrder_orderId,ViewOrderTotalClaim,ClaimDetails_claimstatusdate,ClaimDetails_comments,
            ClaimDetails_shippingAddress,RewardDetails_rewardname,RewardDetails_rewardcode,
                RewardDetails_schemecode,RewardDetails_claimpoint;
    TextView return_date;
    ImageView RewardDetails_Image;
        /**
         * Values kept from the latest response.
         */
        String reward_code;
        String reward_name;
        String claim_point;
        String scheme_code;
        String reward_image;
        String claimhistoryid;
        String comments;
         RequestQueue requestQueue;
    ActionBar actionBar;
    TextView toasttext;
    Toast toast;


    RecyclerView recyclerView;

    /**
     * Must stay paired: it is registered in onStart and unregistered in onStop.
     */
    NetworkChangeListener networkChangeListener= new NetworkChangeListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_details);
        Toolbar mToolbar = findViewById(R.id.toolbar_pointdetails);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(R.string.ProductClaimDetails);
        // Created before the request is added at the end of onCreate, and stopped in onDestroy.
        requestQueue= Volley.newRequestQueue(this);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toast = new Toast(getApplicationContext());
        View v = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = v.findViewById(R.id.custom_toast);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_LONG);
       ViewOrderClaimData=findViewById(R.id.ViewOrderClaimData);
       ViewOrder_orderId=findViewById(R.id.ViewOrder_orderId);//SET Order Id
       ViewOrderTotalClaim=findViewById(R.id.ViewOrderTotalClaim);//TOTAL CALIM POINT
       ClaimDetails_claimstatusdate=findViewById(R.id.ClaimDetails_claimstatusdate);//CLAIM STATUS DATE
       ClaimDetails_comments=findViewById(R.id.ClaimDetails_comments);//COMMENTS
       ClaimDetails_shippingAddress=findViewById(R.id.ClaimDetails_shippingAddress);//SHIPPING ADDRESS
       RewardDetails_rewardname=findViewById(R.id.RewardDetails_rewardname);//REWARD NAME
       RewardDetails_rewardcode=findViewById(R.id.RewardDetails_rewardcode);//REWARD CODE
        RewardDetails_schemecode=findViewById(R.id.RewardDetails_schemecode);//SCHEME CODE
        RewardDetails_claimpoint=findViewById(R.id.RewardDetails_claimpoint);//CLAIM POINT
        RewardDetails_Image=findViewById(R.id.RewardDetails_Image);//IMAGE







       // The intent must carry extras with "order_id"; its value becomes the last path segment of
       // the request.
       claimhistoryid= getIntent().getExtras().getString("order_id");

         // For order id "17" the URL is BASE_URL_V2 + "get-claim-reward-product-details/17".
         String url=AppConfig.BASE_URL_V2+"get-claim-reward-product-details/"+claimhistoryid;
         final ProgressDialog progressDialog=new ProgressDialog(PointDetails.this);

        progressDialog.show();
        // Set after show because ProgressDialog replaces content set before it is first shown; not
        // cancelable, so only a listener closes it.
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so the loader closes whatever the parsing does.
                progressDialog.dismiss();
                try {

                    JSONObject jsonObject=new JSONObject(response);
                    String result=jsonObject.getString("result");

                    // All keys read here are required; a missing one throws to the catch and
                    // leaves every field unfilled, because the reads come before any setText.
                    if(result.equals("success")){
                        JSONObject jsonObject1=jsonObject.getJSONObject("data");
                        String order_id=jsonObject1.getString("order_id");
                        reward_code=jsonObject1.getString("reward_code");
                        reward_name=jsonObject1.getString("reward_name");
                        claim_point=jsonObject1.getString("claim_point");
                        String  shipping_address=jsonObject1.getString("shipping_address");
                        scheme_code=jsonObject1.getString("scheme_code");
                        reward_image=jsonObject1.getString("reward_image");
                        String total_claim_point=jsonObject1.getString("total_claim_point");
                        String claim_status_date=jsonObject1.getString("claim_status_date");


                        // The Picasso call below loads reward_image asynchronously into the image
                        // view, so the text fields are set without waiting for it.
                        String order_date=jsonObject1.getString("order_date");
                //Set Value
                       Picasso.get().load(reward_image).into(RewardDetails_Image);
                            ViewOrderClaimData.setText(order_date);
                           ViewOrder_orderId.setText(order_id);
                           ViewOrderTotalClaim.setText(total_claim_point);
                           ClaimDetails_shippingAddress.setText(shipping_address);
                           RewardDetails_rewardname.setText(reward_name);
                           RewardDetails_rewardcode.setText(reward_code);
                           RewardDetails_claimpoint.setText(claim_point);

                           // Read after the first fields are set: if status_datas or comments is
                           // missing, order, reward and address stay filled, but comments, status
                           // date and scheme code stay empty.
                           JSONObject jsonObject4=jsonObject1.getJSONObject("status_datas");
                           comments =jsonObject4.getString("comments");
                     ClaimDetails_comments.setText(comments);
                       ClaimDetails_claimstatusdate.setText(claim_status_date);
                            RewardDetails_schemecode.setText(scheme_code);
                    }

                    // A separate check, so a result that is neither "success" nor "failure"
                    // changes nothing on screen.
                    if(result.equals("failure")){
                        String msg=jsonObject.getString("msg");
                        toasttext.setText("" + msg);
                        toast.show();
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged; the user sees no message.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
              // Network or HTTP failures show the VolleyError text.
              toasttext.setText("" + error);
              toast.show();
            }
        });
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, including the up arrow, starts a new PointClaimHistory, which loads its
        // list again.
        Intent intent=new Intent(getApplicationContext(),PointClaimHistory.class);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // CONNECTIVITY_ACTION is the same "android.net.conn.CONNECTIVITY_CHANGE" action that
        // PointClaimHistory registers by string.
        IntentFilter intentFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeListener,intentFilter);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop to mirror the registration in onStart.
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
