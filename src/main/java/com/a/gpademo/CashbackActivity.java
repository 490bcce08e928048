/*
 * Shows the user's royalty cashback total and a coupon-by-coupon history fetched from the server.
 * onCreate sets up the toolbar, reads the session id from "MyPrefs" and sends one GET. Its
 * callback fills modelcashback and hands it to cashbackrecycler, which sets up a vertical
 * RecyclerView with Adapterrecylecashback. Both menu and back navigation start FarmerActivity with
 * fade animations. A NetworkChangeListener receiver is registered in onStart and removed in
 * onStop, and the request queue is stopped in onDestroy.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.Adapterrecylecashback;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.modelrecyclecashback;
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

public class CashbackActivity extends AppCompatActivity {
    ActionBar actionBar;
    TextView cashbacktotal,toasttext;
    RecyclerView recyclerViewcashback;
    Adapterrecylecashback adaptercashback;
    ImageView nodata;
    String user_id,totalamt;
    Toast toast;
    RequestQueue requestQueue;

    /**
     * Created with the activity and reused across each onStart/onStop pair. Registration and
     * unregistration must stay balanced, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    ArrayList<modelrecyclecashback> modelcashback;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback);

        Toolbar mToolbar = findViewById(R.id.tool_cashback);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(R.string.Royaltytoolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        sharedPreferences = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        // Read from the key "user_session_id", defaulting to "0" when absent, and used as the path
        // segment of the request.
        user_id=sharedPreferences.getString("user_session_id","0");

        recyclerViewcashback=findViewById(R.id.recycle_cashback);
        cashbacktotal=findViewById(R.id.balance_cashback);
        nodata=findViewById(R.id.farmer_cashbackimg);

        requestQueue = Volley.newRequestQueue(this);
        // The toast uses the application context and a custom layout, and toasttext carries server
        // messages, exceptions and Volley errors.
        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        modelcashback=new ArrayList<>();

        // show() runs before setContentView so the custom loader replaces the dialog's default
        // layout. The back key cannot cancel the dialog, so it stays until the response or error
        // callback dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // For example, session id 7 requests "get-royalty/7" under AppConfig.BASE_URL.
        String url= AppConfig.BASE_URL+ "get-royalty/"+user_id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");

                    // "success" and "failure" are checked separately, so any other result value
                    // only dismisses the loader and leaves the views as laid out.
                    if (result.equals("success")) {
                        nodata.setVisibility(View.GONE);
                        recyclerViewcashback.setVisibility(View.VISIBLE);
                        // The total is shown as the raw server string, with no number formatting.
                        totalamt = jsonObject.getString("total_cashback");
                        cashbacktotal.setText(totalamt);
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        // Each entry becomes one row from coupon_code, created_at and
                        // cashback_value. A missing key throws JSONException, which the catch
                        // shows in the toast, and the adapter is then never set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            modelrecyclecashback modelcashb = new modelrecyclecashback();
                            String coupncode = jsonObject1.getString("coupon_code");
                            String date = jsonObject1.getString("created_at");
                            String coupnvalue = jsonObject1.getString("cashback_value");
                            modelcashb.setCouponcode(coupncode);
                            modelcashb.setDate(date);
                            modelcashb.setAmount(coupnvalue);
                            modelcashback.add(modelcashb);
                        }
                        cashbackrecycler(modelcashback);
                    }
                    if (result.equals("failure"))
                    {
                        // On failure, "msg" is toasted first and "total_cashback" is still read.
                        // If that key is absent, the JSONException happens before the no-data
                        // image is shown.
                        String msg=jsonObject.getString("msg");
                        toasttext.setText(msg);
                        toast.show();
                        totalamt = jsonObject.getString("total_cashback");
                        cashbacktotal.setText(totalamt);
                        nodata.setVisibility(View.VISIBLE);
                        recyclerViewcashback.setVisibility(View.GONE);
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
                // Shows the VolleyError's toString() output.
                toasttext.setText(error + "");
                toast.show();
            }
        });

        // With caching disabled, each opening of the screen fetches fresh data.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    public void cashbackrecycler(ArrayList<modelrecyclecashback> modelcashback)
    {
        // The application context is enough for the layout manager, while the adapter gets the
        // activity itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewcashback.setLayoutManager(linearLayoutManager);
        adaptercashback = new Adapterrecylecashback(this,modelcashback);
        recyclerViewcashback.setAdapter(adaptercashback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Every menu item, including the toolbar's up arrow, starts FarmerActivity with fade-in
        // and fade-out under request code 0. Returning true marks the item as consumed.
        Intent myIntent = new Intent(getApplicationContext(), FarmerActivity.class);
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
        return true;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first, and FarmerActivity is then started
        // with the same fade animations as the up arrow.
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), FarmerActivity.class);
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());

    }
    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens for the connectivity-change broadcast only between onStart and
        // onStop.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeListener, intentFilter);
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
