/*
 * Shows each exclusive-scheme reward as a card with image, title and points, and lets the user
 * claim it through a confirmation dialog that posts to the claim-point endpoint. onBindViewHolder
 * enables the claim button only when the row's scheme-open status is not "0". That button opens a
 * dialog whose submit button calls SubmitApi with the row's scheme id, reward id, title and
 * points. SubmitApi dismisses the dialog, shows a blocking loader and, on a success reply, opens
 * either the claim history or the transaction screen depending on the reward type. One toast,
 * message view, request queue and session id are kept as fields shared by all rows.
 */
package com.a.gpademo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.PointClaimHistory;
import com.a.gpademo.R;
import com.a.gpademo.TransactionActivity;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.ExclusiveSchemeDetailModel;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveSchemeRewardAdapter extends RecyclerView.Adapter<ExclusiveSchemeRewardAdapter.MyViewHolder> {
    ArrayList<ExclusiveSchemeDetailModel> arrayListExcluisveSchemeDetails;
    Context context;
    Button SubmitButton;
    /**
     * Rebuilt in every holder constructor and again on every bind, so SubmitApi's callbacks show
     * their message through whichever toast and text view were assigned last.
     */
    Toast toast;
    TextView toasttext;
    SharedPreferences sharedPreferences;
    String user_session_id;
    String schemeOpenDateStatus;
    /**
     * Created lazily on the first claim and reused afterwards, so every claim from this adapter
     * goes through one Volley queue.
     */
    RequestQueue requestQueue;
    public ExclusiveSchemeRewardAdapter(ArrayList<ExclusiveSchemeDetailModel> arrayListPointActivity, Context context) {
        this.arrayListExcluisveSchemeDetails = arrayListPointActivity;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exclusiveschemereward,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Glide.with(context).load(arrayListExcluisveSchemeDetails.get(position).getImage()).into(holder.PointsImage);
        holder.PointImageTital.setText(arrayListExcluisveSchemeDetails.get(position).getPointimageTital());
        arrayListExcluisveSchemeDetails.get(position).getId();
        arrayListExcluisveSchemeDetails.get(position).getScheme_id();
        holder.Points.setText(arrayListExcluisveSchemeDetails.get(position).getPoint());
        arrayListExcluisveSchemeDetails.get(position).getId();
        // This per-bind toast uses the long duration, replacing the short one the holder
        // constructor assigned.
        toast = new Toast(context);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_toast,null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        schemeOpenDateStatus = arrayListExcluisveSchemeDetails.get(position).getSchemeOpenDateStatus();
        // A status of "0" dims the button to half opacity and removes its listener, while any
        // other value restores full opacity and a click handler. Both branches are needed because
        // a recycled holder keeps the alpha and listener from the row it showed before.
        if (schemeOpenDateStatus.equals("0")){
            holder.PointsClaim.setAlpha(0.50f);
            holder.PointsClaim.setOnClickListener(null);
        }else {
            holder.PointsClaim.setAlpha(1f);
            holder.PointsClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The builder and inflater use the clicked view's root context, so the dialog
                    // is built from the window the button is in rather than from the adapter's
                    // stored context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                    View dailogview = LayoutInflater.from(v.getRootView().getContext()).inflate(R.layout.claimlayout, null);
                    builder.setView(dailogview);
                    // builder.show() creates and displays the dialog in one step. The returned
                    // handle is kept so the close icon can dismiss it, and SubmitApi receives it
                    // too.
                    final AlertDialog show = builder.show();

                    ImageView CloseIcon = dailogview.findViewById(R.id.CloseIcon);
                    CloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });

                    TextView ClaimProductName = dailogview.findViewById(R.id.ClaimProductName);
                    TextView ClaimPointData = dailogview.findViewById(R.id.ClaimPointData);
                    SubmitButton = dailogview.findViewById(R.id.SubmitButton);
                    ImageView ClaimProductImage = dailogview.findViewById(R.id.ClaimProductImage);
                    ClaimProductName.setText(arrayListExcluisveSchemeDetails.get(position).getPointimageTital());
                    ClaimPointData.setText(arrayListExcluisveSchemeDetails.get(position).getPoint());
                    // The session id is read from the MyPrefs store each time the dialog opens,
                    // falling back to "0" when nothing was saved, and is later sent as user_id.
                    sharedPreferences = context.getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
                    user_session_id = sharedPreferences.getString("user_session_id","0");
                     Glide.with(context).load(arrayListExcluisveSchemeDetails.get(position).getImage())
                    .placeholder(R.drawable.placeholder)
                    .into(ClaimProductImage);
                    SubmitButton.setOnClickListener(this);

                    SubmitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the final parameter captured at bind time, so the claim
                            // always uses the entry that was bound when the listener was created.
                            SubmitApi(user_session_id,arrayListExcluisveSchemeDetails.get(position).getScheme_id(),arrayListExcluisveSchemeDetails.get(position).getId(),arrayListExcluisveSchemeDetails.get(position).getPointimageTital(),arrayListExcluisveSchemeDetails.get(position).getPoint(),show);
                        }
                    });
                }
            });
        }

    }
    /**
     * Sends one claim and routes the reply. The dialog's context is taken for the loader before
     * the dialog is dismissed. The loader cannot be cancelled, so the user waits until a response
     * or error arrives, and both paths dismiss it first.
     */
    private void  SubmitApi(final String user_session_id, final int schemeid, final int id, final String reward_code, final String reward_point, AlertDialog show){
        final ProgressDialog progressDialog = new ProgressDialog(show.getContext());
        progressDialog.show();
        // Called after show(), so the custom loader layout replaces the content ProgressDialog
        // installs when first shown. The transparent window background leaves only that layout
        // visible.
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        String PointClaimUrl = AppConfig.BASE_URL_V2+"claim-point";
        show.dismiss();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PointClaimUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The reply must be a JSON object with result and msg keys. A malformed body
                    // or missing key throws JSONException, which is only printed, so no toast
                    // appears, although the loader is already gone.
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    final String msg = jsonObject.getString("msg");
                    // Only the exact string success counts as success. Any other result shows the
                    // server's msg and navigates nowhere.
                    if (result.equals("success")){
                        String reward_product_type = jsonObject.getString("reward_product_type");
                        toasttext.setText(msg);
                        toast.show();
                        // PRODUCT opens the claim history, while BANK or ECASH open
                        // TransactionActivity with extras that pick its tab. Any other type only
                        // shows the toast. FLAG_ACTIVITY_NEW_TASK lets startActivity run from a
                        // context that is not an activity.
                        if (reward_product_type.equals("PRODUCT")){
                            Intent intent = new Intent(context, PointClaimHistory.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        if (reward_product_type.equals("BANK") || reward_product_type.equals("ECASH")) {
                        Intent intent = new Intent(context, TransactionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("tabkey1", "null");
                        intent.putExtra("tabkey2", "pointkey");
                        intent.putExtra("backpoint", "null");
                        context.startActivity(intent);
                    }

                    }else {
                        toasttext.setText(msg);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                 progressDialog.dismiss();
                // Shows the VolleyError's string form, such as a timeout or network failure
                // description, prefixed by an empty string to force text conversion.
                toasttext.setText(""+error);
                toast.show();

            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as a form-encoded POST body. The int ids become text by
                // concatenation, for example scheme id 12 becomes "12".
                Map<String,String> params = new HashMap<>();
                params.put("user_id",user_session_id);
                params.put("scheme_id", ""+schemeid);
                params.put("reward_id", ""+id);
                params.put("reward_code",reward_code);
                params.put("claim_point",reward_point);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
    @Override
    public int getItemCount() {
        return arrayListExcluisveSchemeDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView PointsImage;
        TextView PointImageTital,Points;
        Button PointsClaim;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            PointsImage = itemView.findViewById(R.id.Pointimage);
            PointImageTital = itemView.findViewById(R.id.PointImageTital);
            Points = itemView.findViewById(R.id.Points);
            PointsClaim = itemView.findViewById(R.id.PointsClaim);
            PointsClaim.setText(R.string.Claim);

            // Each new holder also replaces the adapter's shared toast and message view with a
            // short-duration toast built on the application context, which the next bind replaces
            // again.
            toast = new Toast(context.getApplicationContext());

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.custom_toast,null);
            toasttext = view.findViewById(R.id.custom_toast);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
    }
}
