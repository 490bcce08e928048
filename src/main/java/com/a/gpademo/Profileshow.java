/*
 * Shows the stored user's profile, fetched once from the server, and links to the edit screen.
 * onCreate forces the light theme, sets up the toolbar, reads the session id from MyPrefs, builds
 * a custom long toast and binds the text views before getProfileDataServer sends one Volley GET
 * whose success callback fills the views and loads the picture with Picasso. Both the up button
 * and back lead to HomeActivity with fade animations. A NetworkChangeListener receives
 * connectivity broadcasts between onStart and onStop, and onDestroy stops the request queue.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.a.gpademo.config.AppConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class Profileshow extends AppCompatActivity {

    TextView editprofile;
    CircleImageView imageViewget;

    TextView nameshow;
    TextView firmshow;
    TextView emailshow;
    TextView addressshow;
    TextView cityshow;
    TextView districtshow;
    TextView stateshow;
    TextView pincodeshow;
    TextView phoneNumer;
    TextView gstshow;

    Toast toast;
    TextView toasttext;

    String user_session_id;
    RequestQueue mRequestQueue;

    SharedPreferences sharedPreferences;

    /**
     * Created with the activity and registered only between onStart and onStop.
     */
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profileshow);
        // setDefaultNightMode is process-wide, so this keeps every AppCompat screen in the light
        // theme, not just this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        initToolbar();

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.Profiletoolbar);


        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Defaults to 0 when no session id is stored; that value goes straight into the profile
        // URL.
        user_session_id=sharedPreferences.getString("user_session_id","0");


        //custom toast code
        toast = new Toast(getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View layout = inflater.inflate(R.layout.custom_toast, null);
        toasttext=layout.findViewById(R.id.custom_toast);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);


        editprofile=findViewById(R.id.editprofile);
        imageViewget=findViewById(R.id.image);
        nameshow=findViewById(R.id.nameshow);
        firmshow=findViewById(R.id.firm_name_show);
        emailshow=findViewById(R.id.email_id_show);
        gstshow=findViewById(R.id.gstnumber_show);

        addressshow=findViewById(R.id.Address_show);
        cityshow=findViewById(R.id.city_show);
        districtshow=findViewById(R.id.district_show);
        stateshow=findViewById(R.id.state_show);
        pincodeshow=findViewById(R.id.pincode_show);
        phoneNumer=findViewById(R.id.phoneNumer);


        // Called after all views are bound, since the success callback writes to them.
        getProfileDataServer();

        editprofile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Opens EditProfile with fade animations; this activity is not finished, so it
                // stays on the back stack.
                Intent intent = new Intent(Profileshow.this,EditProfile.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(Profileshow.this, R.anim.fadein, R.anim.fadeout);
                startActivity(intent, options.toBundle());

            }
        });
    }

    private void getProfileDataServer()
    {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // Set after show, when the ProgressDialog has already installed its own layout, so the
        // custom loader replaces it; being non-cancelable, the dialog closes only from a callback.
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);

        mRequestQueue = Volley.newRequestQueue(this);
        // For session id 42 the path after BASE_URL is auth/get-profile/42.
        String URL = AppConfig.BASE_URL+"auth/get-profile"+"/"+user_session_id;

        final StringRequest stringRequest = new StringRequest( Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                progressDialog.dismiss();


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // All keys are read before any view is written, so one missing key throws
                    // before any field changes; the exception is only printed, with no toast.
                    String name = jsonObject.getString("name");
                    String mobile = jsonObject.getString("mobile");
                    String email = jsonObject.getString("email");
                    String firm_name = jsonObject.getString("firm_name");
                    String gstin = jsonObject.getString("gstin");
                    String state = jsonObject.getString("state");
                    String city = jsonObject.getString("city");
                    String district = jsonObject.getString("district");
                    String address = jsonObject.getString("address");
                    String pincode = jsonObject.getString("pincode");
                    String profile_picture = jsonObject.getString("profile_picture");


                    nameshow.setText(name);
                    firmshow.setText(firm_name);
                    emailshow.setText(email);
                    gstshow.setText(gstin);
                    stateshow.setText(state);
                    cityshow.setText(city);
                    districtshow.setText(district);
                    addressshow.setText(address);
                    pincodeshow.setText(pincode);
                    // The mobile number is wrapped in parentheses, so 12345 shows as (12345).
                    phoneNumer.setText("("+mobile+")");

                    // Picasso fetches the picture URL off the main thread and sets it on the
                    // circle view when it arrives.
                    Picasso.get().load(profile_picture).into(imageViewget);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                toasttext.setText(""+error);
                toast.show();

            }
        });
        stringRequest.setShouldCache(false);

        int socketTimeout = 60000;//60 seconds
        // One retry is allowed: 60000 ms for the first try, then 60000 + 60000 * 1.0 = 120000 ms
        // for the retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        mRequestQueue.add(stringRequest);

    }

    /**
     * Installs the toolbar as the action bar with the profile title and an up arrow.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.Profiletoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Handles every menu item, the up arrow included, by starting HomeActivity with request code 0
     * and the fade animations, and reports the event as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
        return true;

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then HomeActivity is started with the same fade
        // animations.
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregistration in onStop; unregisterReceiver on a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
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
        mRequestQueue.stop();
        super.onDestroy();
    }
}
