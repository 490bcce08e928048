/*
 * Shows one reward of a points scheme, passed in through intent extras, and lets the user claim it
 * by posting the user, scheme, reward, code, points and quantity to the claim-point endpoint. The
 * server's msg appears in a custom toast whose text colour is set per outcome and otherwise kept
 * from the previous show. Closing the popup or choosing any menu item goes back to a scheme screen
 * with the same scheme_id. A connectivity receiver lives between onStart and onStop, and the
 * lazily created queue is stopped in onDestroy.
 */
package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.a.gpademo.config.AppConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimSchemePointActivity extends AppCompatActivity {
    Toast toast;
    TextView toasttext;
    CardView SubmitCardview;
    /**
     * Scheme and reward ids arrive as int extras, and getInt gives 0 when a key is absent.
     */
    int scheme_id,reward_id;
    /**
     * String extras from the caller. quantity and reward_point are shown as is and sent unchanged.
     */
    String user_session_id,quantity,reward_point,reward_code,reward_image;
    RequestQueue requestQueue;
    ImageView Popup_Close_Icon;
    ImageView ClaimProductImage;
    TextView ClaimProductName,ClaimPointData,Quantity;
    SharedPreferences sharedPreferences;
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_scheme_point);
        SubmitCardview=findViewById(R.id.SubmitCardview);
        ClaimPointData=findViewById(R.id.ClaimPointData);
        Quantity=findViewById(R.id.Quantity);
        Popup_Close_Icon=findViewById(R.id.Popup_Close_Icon);
        ClaimProductImage=findViewById(R.id.ClaimProductImage);
        sharedPreferences=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Defaults to "0" when no session id is stored.
        user_session_id=sharedPreferences.getString("user_session_id","0");


        // Expects the caller to supply all six extras, since getString returns null for any absent
        // key.
        Bundle bundle=getIntent().getExtras();
        scheme_id=bundle.getInt("scheme_id");
        reward_id=bundle.getInt("reward_id");
        reward_code=bundle.getString("reward_code");
        quantity=bundle.getString("quantity");
        reward_point=bundle.getString("reward_point");
        reward_image=bundle.getString("ClaimpointImage");

        ClaimProductName=findViewById(R.id.ClaimProductName);

        //Toast for view custom design for toast
        toast =new Toast(getApplicationContext());
        //calling inflater services
        LayoutInflater inflater= LayoutInflater.from(ClaimSchemePointActivity.this);
        View customtootlayout=inflater.inflate(R.layout.custom_toast,null);
        toasttext=customtootlayout.findViewById(R.id.custom_toast);
        toast.setView(customtootlayout);
        toast.setDuration(Toast.LENGTH_LONG);

        SubmitCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the claim, then immediately shows a plain toast with the scheme id, before
                // any response arrives.
                ClaimPointPostApi(user_session_id,scheme_id,reward_id,reward_code,reward_point);
                Toast.makeText(ClaimSchemePointActivity.this, ""+scheme_id, Toast.LENGTH_SHORT).show();
            }
        });

        Popup_Close_Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the scheme detail for the same scheme_id. This popup is not finished.
                Intent intent = new Intent(getApplicationContext(), PointSchemeDetail.class);
                intent.putExtra("scheme_id", scheme_id);
                startActivity(intent);
            }
        });

        //Popup Screen Show Data
        Picasso.get().load(reward_image).into(ClaimProductImage);
        // The product name view shows the reward code.
        ClaimProductName.setText(reward_code);
        ClaimPointData.setText(reward_point);
        Quantity.setText(quantity);

    }

    private void ClaimPointPostApi(String user_session_id, int schemeid, int id, String reward_code, String reward_point) {
        // Created on the first claim and reused for later ones.
        if (requestQueue == null) requestQueue= Volley.newRequestQueue(this);
        final ProgressDialog progressDialog=new ProgressDialog(ClaimSchemePointActivity.this);
        progressDialog.show();
        // Set after show, because showing builds the dialog's own layout, which would otherwise
        // replace the custom loader.
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String PointClaimUrl= AppConfig.BASE_URL_V2+"claim-point";
        StringRequest stringRequest=new StringRequest(Request.Method.POST,PointClaimUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so the loader closes on every response.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String result=jsonObject.getString("result");
                            String msg=jsonObject.getString("msg");
                            if (result.equals("success")){
                                toasttext.setText(""+msg);
                                // Success sets the text white. The failure branch sets no colour,
                                // so it keeps whichever colour was last applied, for example red
                                // after an earlier network error.
                                toasttext.setTextColor(Color.WHITE);
                                toast.show();

                            }
                            else {
                                toasttext.setText(""+msg);
                                toast.show();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing result or msg, or a non-JSON body, shows the exception
                            // text to the user.
                            toasttext.setText("Exception:"+e);
                            toast.show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                toasttext.setText(""+error);
                // Red marks network or HTTP errors.
                toasttext.setTextColor(Color.RED);
                toast.show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley encodes the body. user_id, reward_code and claim_point come
                // from this method's arguments, while scheme_id and quantity are read from fields.
                // Ints become text by concatenation, so 7 becomes "7".
                Map<String,String>params=new HashMap<>();
                params.put("user_id",user_session_id);
                params.put("scheme_id",""+scheme_id);
                params.put("reward_id",""+id);
                params.put("reward_code",reward_code);
                params.put("claim_point",reward_point);
                params.put("quantity", quantity);

                //rendring parameter s to our server like key and value pair or key and id pair
                return params;
            }
        };
        // Not cached, and with no retry policy set, Volley's default timeout and retry apply.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens PointSchemeActivity for this scheme_id.
        Intent intent = new Intent(getApplicationContext(), PointSchemeActivity.class);
        intent.putExtra("scheme_id", scheme_id);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered while the screen is visible and unregistered in onStop, so each registration
        // is matched.
        registerReceiver(networkChangeListener, filter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads with the screen.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
