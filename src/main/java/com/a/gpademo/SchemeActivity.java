/*
 * Lists schemes fetched from the server and records each one the user opens. onCreate reads the
 * stored session id and sets up the toolbar, loader dialog and custom toast. It then calls
 * getSchemeMessage, which fills models from the JSON reply and binds that list to the RecyclerView
 * through SchemeAdapter. A tap reaches OnItemClick, which opens schemepdfdownload for that row and
 * then calls schemeview to post a view report on the same request queue. Both the up arrow and
 * back lead to HomeActivity, and a connectivity receiver is registered only between onStart and
 * onStop.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.Interface.recyclerinterfacescheme;
import com.a.gpademo.adapter.SchemeAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.schememodel;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeActivity extends AppCompatActivity implements recyclerinterfacescheme {
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    Toast toast;
    TextView toasttext;
    ActionBar actionBar;

    /**
     * One instance per screen, so the object that onStart registers is the same one onStop
     * unregisters.
     */
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();
    RecyclerView recyclerView;
    /**
     * Filled by getSchemeMessage and read by OnItemClick; the adapter is handed this same list, so
     * a row position indexes straight into it.
     */
    List<schememodel> models;
    SchemeAdapter schemeAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Session id from preferences, or "0" when none is stored; sent with each view report.
     */
    String user_id;
    /**
     * Sent as the report's type field; nothing in this class changes it.
     */
    String type="view";

    /**
     * Set by OnItemClick. schemeview copies it when the report is queued, so each report carries
     * the id of its own tap.
     */
    int idvalue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme2);
        sharedPreferences = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        user_id = sharedPreferences.getString( "user_session_id" , "0");
        Toolbar mToolbar =  findViewById(R.id.tool_barschme);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        getSupportActionBar().setTitle(R.string.Schemetoolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        requestQueue = Volley.newRequestQueue(this);
        recyclerView=findViewById(R.id.schemerecylcer);
        progressDialog =new ProgressDialog(this);
        // The loader is shown before the request starts and cannot be cancelled, so it stays up
        // until one of getSchemeMessage's listeners dismisses it.
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Built once and reused: each error rewrites toasttext and then shows this same toast.
        toast= new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        models=new ArrayList<>();
        getSchemeMessage();

    }

    /**
     * Fetches the scheme list with a GET and turns each entry of datas into a schememodel appended
     * to models. A reply whose result is not "success" adds nothing and shows nothing. The loader
     * is dismissed on every path, including a parse failure and a network error. Caching is off,
     * so each visit asks the server again.
     */
    private void getSchemeMessage() {
        String url= AppConfig.BASE_URL_V2+"get-scheme-message";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if (result.equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        // Every entry must carry scheme_name, scheme_download, scheme_date and an
                        // integer id; a missing key throws JSONException, ending the loop with
                        // only the rows added so far.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject1 = jsonArray.getJSONObject(i);
                            schememodel mm = new schememodel();
                            String schemename = jsonobject1.getString("scheme_name");
                            String sechemdownload = jsonobject1.getString("scheme_download");
                            String sechedate = jsonobject1.getString("scheme_date");
                            int id=jsonobject1.getInt("id");
                            mm.setScheme(schemename);
                            mm.setPdf(sechemdownload);
                            mm.setData(sechedate);
                            mm.setId(id);
                            models.add(mm);
                            // Binds the adapter over the shared list after each entry is added.
                            // For an empty datas array this never runs, so no adapter is set and
                            // the list stays blank.
                            firstrecycler(models);
                        }

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    toasttext.setText("Exception:"+e);
                    toast.show();
                }
                progressDialog.dismiss();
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
        requestQueue.add(stringRequest);
    }

    /**
     * Sets a vertical LinearLayoutManager and a new SchemeAdapter over the given list, with this
     * activity as the click callback that leads to OnItemClick.
     */
    private void firstrecycler(List<schememodel> model) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        schemeAdapter = new SchemeAdapter(this,model,this);
        recyclerView.setAdapter(schemeAdapter);
    }

    /**
     * Opens the PDF screen for the tapped row and then queues its view report. The extras are the
     * download link, the scheme name and the id; prefixing with "" turns a null link or name into
     * the text "null".
     */
    @Override
    public void OnItemClick(int position) {
        String urll = models.get(position).getPdf();
        idvalue=models.get(position).getId();
        Intent intentsch = new Intent(this,schemepdfdownload.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.fadein,
                R.anim.fadeout);
        intentsch.putExtra("schemekey",""+urll);
        intentsch.putExtra("schemenamekey",""+models.get(position).getScheme());
        intentsch.putExtra("idkey",idvalue);
        startActivity(intentsch,options.toBundle());
        // Runs after idvalue was set from this row, so the report uses the tapped scheme's id.
        schemeview();

    }

    /**
     * Posts a view report with type, user_id and scheme_id as form fields. getParams runs only
     * when Volley sends the request, which is why scheme_id is fixed in a final local first. A
     * success reply is ignored; only an error shows a toast.
     */
    public void schemeview() {
        String urldownload = AppConfig.BASE_URL_V2 + "post-scheme-report";
        final int scheme_id = idvalue;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urldownload, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("type", type);
                params.put("user_id",user_id);
                params.put("scheme_id",scheme_id+"");
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Every menu item, including the up arrow, starts HomeActivity with request code 0 and reports
     * the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein,
                R.anim.fadeout);
        startActivityForResult(myIntent,0,options.toBundle());
        return true;
    }
    /**
     * super finishes this screen first, then HomeActivity is started with the same fade animation
     * as the up arrow.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein,
                R.anim.fadeout);
        startActivityForResult(myIntent,0,options.toBundle());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the receiver only hears connectivity
        // broadcasts while the screen is visible; the two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        IntentFilter intentFilter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeListener,intentFilter);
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
