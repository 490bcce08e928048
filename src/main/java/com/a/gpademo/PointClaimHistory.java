/*
 * Lists the user's product reward claims and links to scanning, home, profile and outside help.
 * onCreate sets up the custom toast, toolbar, floating button and bottom navigation, then calls
 * PointClaimHistoryApi once. That method sends a GET for the stored session, then fills a vertical
 * list or shows an empty-state image. A connectivity receiver is registered in onStart and
 * unregistered in onStop, and onDestroy stops the queue created in onCreate.
 */
package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.PointClaimHistoryAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.PointClaimHistoryModelClas;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointClaimHistory extends AppCompatActivity {
    RecyclerView recyclerView;
    FloatingActionButton floatingActionButton;
    /**
     * Created once in onCreate and only appended to by the single fetch, so it holds exactly the
     * rows of this activity's response.
     */
    ArrayList<PointClaimHistoryModelClas> arrayListpointclaimhistory;
    SharedPreferences sharedPreferences;
    String user_session_id;
    RequestQueue requestQueue;
    ActionBar actionBar;
    TextView toasttext;
    Toast toast;
    ImageView notransaction;

    /**
     * Must stay paired: it is registered in onStart and unregistered in onStop, and unregistering
     * a receiver that isn't registered throws IllegalArgumentException.
     */
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_claim_history);
        // The application context is used for the toast; toasttext is the one view that every
        // later message is written to.
        toast=new Toast(getApplicationContext());
        View view=LayoutInflater.from(PointClaimHistory.this).inflate(R.layout.custom_toast,null);
        toasttext=view.findViewById(R.id.custom_toast);
        toast.setView(view);
        notransaction=findViewById(R.id.notransaction);
        toast.setDuration(Toast.LENGTH_LONG);

        sharedPreferences=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Same prefs file and key as the reward fragment; with no session stored, "0" is used in
        // the URL.
        user_session_id=sharedPreferences.getString("user_session_id","0");

        recyclerView=findViewById(R.id.RecyclerClaimviewHistory);


        Toolbar mToolbar = findViewById(R.id.toolbar_pointclaimhistory);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(R.string.ProductClaimHistory);
        floatingActionButton=findViewById(R.id.fab);
        // Created before the fetch below, which adds its request to this queue.
        requestQueue= Volley.newRequestQueue(this);
        arrayListpointclaimhistory=new ArrayList<>();
        // The up arrow is handled by onOptionsItemSelected, which opens HomeActivity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // A null tint list makes the bar draw each icon in its own colors instead of a tint.
        bottomNavigationView.setItemIconTintList(null);


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button opens Couponscan on top of this screen without finishing it.
                Intent intent=new Intent(getApplicationContext(),Couponscan.class);
                startActivity(intent);
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.WhatsappHelp:
                                // The number goes unencoded into the send link's query; the view
                                // intent opens whatever app handles that link.
                                String number = "+91 5550100000";

                                String url = "https://api.whatsapp.com/send?phone=" + number;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                                return true;

                            case R.id.home:
                                startActivity(new Intent(PointClaimHistory.this, HomeActivity.class));
                                // Zero animations make the switch between bottom-bar screens
                                // instant.
                                overridePendingTransition(0, 0);
                                return true;

                            case R.id.profile:
                                startActivity(new Intent(PointClaimHistory.this, DrawerItemData.class));
                                overridePendingTransition(0, 0);
                                return true;

                            case R.id.reward:
                                // setPackage restricts resolution to the YouTube app, so a browser
                                // isn't offered; NEW_TASK starts it in a separate task.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@ExampleChannel"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setPackage("com.google.android.youtube");
                                startActivity(intent);
                                return true;


                        }
                        // Returning false for other ids leaves the bottom bar's selected item
                        // unchanged.
                        return false;
                    }
                });

        // Called only from onCreate, so the list loads once per activity instance.
        PointClaimHistoryApi();


    }

    private void PointClaimHistoryApi() {

        final ProgressDialog progressDialog=new ProgressDialog(PointClaimHistory.this);

        progressDialog.show();
        // Set after show because ProgressDialog replaces content set before it is first shown; not
        // cancelable, so only the listeners close it.
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // For session "42" the URL is BASE_URL_V2 + "get-claim-reward-product/42".
        String urlclaimhistory= AppConfig.BASE_URL_V2+"get-claim-reward-product/"+user_session_id;

        StringRequest stringRequest=new StringRequest(Request.Method.GET, urlclaimhistory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String result=jsonObject.getString("result");
                    // Set before result is checked, so the list has a layout manager whichever
                    // branch follows.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


                    if(result.equals("success")){
                        // Every key read below is required: a missing one throws to the catch, and
                        // rows already added stay in the list.
                        JSONArray jsonArray=jsonObject.getJSONArray("datas");
                        for(int i=0;i<jsonArray.length();i++){
                            PointClaimHistoryModelClas pointClaimHistoryModelClass=new PointClaimHistoryModelClas();
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            String id= jsonObject1.getString("id");
                            String order_id=jsonObject1.getString("order_id");
                            String reward_code=jsonObject1.getString("reward_code");
                            String reward_name=jsonObject1.getString("reward_name");
                            String reward_image=jsonObject1.getString("reward_image");
                            String total_claim_point=jsonObject1.getString("total_claim_point");
                            pointClaimHistoryModelClass.setOrderid(order_id);
                            pointClaimHistoryModelClass.setId(id);
                            pointClaimHistoryModelClass.setRewardCode(reward_code);
                            pointClaimHistoryModelClass.setRewardname(reward_name);
                            pointClaimHistoryModelClass.setClaimHistoryImage(reward_image);
                            pointClaimHistoryModelClass.setTotalclaimpoint(total_claim_point);
                            arrayListpointclaimhistory.add(pointClaimHistoryModelClass);

                            // The adapter is rebuilt with the list so far after each append; after
                            // the last element it holds every row.
                            PointClaimHistoryAdapter poinClaimHistoryAdapter=new PointClaimHistoryAdapter(arrayListpointclaimhistory,getApplicationContext());
                            recyclerView.setAdapter(poinClaimHistoryAdapter);
                        }
                    }
                    else{
                        // Shown only for a non-"success" result; a success with an empty datas
                        // array shows neither rows nor this image.
                        notransaction.setVisibility(View.VISIBLE);

                    }




                } catch (JSONException e) {
                    e.printStackTrace();

                    // Parse errors appear as the exception text in the shared toast.
                    toasttext.setText("Exception:" + e);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                toasttext.setText("" + error);
                // The red color stays on the shared toasttext, so any later toast from this screen
                // is red too.
                toasttext.setTextColor(Color.RED);
                toast.show();

            }
        });
        // Caching is off, so each opening of the screen queries the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, including the up arrow, starts a new HomeActivity before the default
        // handling runs.
        Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The receiver gets connectivity broadcasts only between onStart and onStop.
        IntentFilter intentFilter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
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
