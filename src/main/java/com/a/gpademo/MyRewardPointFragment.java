/*
 * Shows the user's reward points: it can first show a win dialog, then loads the total and the
 * reward list from the server. onCreateView builds the view and a custom toast, and reads the host
 * activity's intent extras. When the route is "scan", it shows a dialog with the coupon value,
 * then always calls getMyrewardServerApi. That method creates requestQueue and sends a GET whose
 * listener fills the total, a two-column grid or an empty-state image. onResume only warns when
 * offline, and onDestroyView stops the queue that the fetch created.
 */
package com.a.gpademo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.MypointRewardAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.Myrewardpointmodel;
import com.android.volley.DefaultRetryPolicy;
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

public class MyRewardPointFragment extends Fragment {
    RecyclerView recycleviewreward;
    /**
     * Reassigned in onCreateView, so each newly created view starts from an empty list before the
     * response listener appends to it.
     */
    ArrayList<Myrewardpointmodel> modelwithmywalletArrayList=new ArrayList<Myrewardpointmodel>();
    TextView toasttext, totalrupees;
    RequestQueue requestQueue;
    Toast toast;
    SharedPreferences sharedPreferences;
    /**
     * Working values shared between onCreateView and the response listener; name, earned and
     * earnedref are overwritten for each array element.
     */
    String user_session_id, name, totalaward, valuecoupon, valuec,earned,earnedref;
    Dialog dialog;
    TextView textView2;
    ImageView imageview_reward_notransaction;
    public MyRewardPointFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = getLayoutInflater().inflate(R.layout.myreward_pointfragment, container, false);
             totalrupees=view.findViewById(R.id.rupees);
              // The same "MyPrefs" file and "user_session_id" key are read by PointClaimHistory,
              // so both screens query with the same session.
              sharedPreferences=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
             recycleviewreward=view.findViewById(R.id.recycleviewreward);
             // One toast with a custom layout is built per view; each listener sets toasttext and
             // then calls show on this same toast.
             toast=new Toast(getContext());
            View view1= LayoutInflater.from(getContext()).inflate(R.layout.custom_toast,null);
        toasttext=view1.findViewById(R.id.custom_toast);
            toast.setView(view1);
            toast.setDuration(Toast.LENGTH_LONG);
           imageview_reward_notransaction=view.findViewById(R.id.imageview_reward_notransaction);

           // The host activity's intent must carry extras with a "route" string, because equals is
           // called on it below without a null check.
           String route=getActivity().getIntent().getExtras().getString("route");

              // setDefaultNightMode applies to the whole app, not just this fragment, so opening
              // this screen forces light theme everywhere.
              AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
              // With no stored session, "0" is used and the request below becomes
              // get-reward/0/POINT.
              user_session_id =sharedPreferences.getString("user_session_id","0");

           modelwithmywalletArrayList=new ArrayList<Myrewardpointmodel>();
           // Only the "scan" route shows the win dialog; any other route goes straight to the
           // fetch.
           if(route.equals("scan")){
               valuecoupon=getActivity().getIntent().getExtras().getString("coupon_value");

               // valuec is passed as the default, so when "value" is absent the field keeps its
               // previous content (null on the first view).
               valuec= getActivity().getIntent().getExtras().getString("value",valuec);


               // A new dialog is built for each view creation; tapping its image is the only wired
               // way to close it.
               dialog =new Dialog(getContext());
               dialog.setContentView(R.layout.win_layout_dialog);
               // The window background is transparent, so only the dialog layout's own
               // background shows.
               dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
               ImageView imageView=dialog.findViewById(R.id.imageView);
                textView2=dialog.findViewById(R.id.textView2);

               // coupon_value is shown exactly as the extra holds it, with no formatting.
               textView2.setText(valuecoupon);
               dialog.show();
               imageView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       dialog.dismiss();
                   }

               });

           }
          // This runs on every onCreateView, and it is what assigns requestQueue, which
          // onDestroyView later stops.
          getMyrewardServerApi();
        return view;
    }

    private void getMyrewardServerApi() {
        // show is called before setContentView because ProgressDialog installs its own layout when
        // first shown, which would replace an earlier one. It can't be cancelled, so it stays
        // until one of the listeners dismisses it.
        final ProgressDialog progressDialog=new ProgressDialog(getContext());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A new queue is created per fetch and kept in the field so onDestroyView can stop it.
        requestQueue= Volley.newRequestQueue(getContext());
        // For session "42" the URL is BASE_URL + "get-reward/42/POINT".
        String urldemo= AppConfig.BASE_URL+"get-reward/"+user_session_id+"/POINT";
        StringRequest stringRequest=new StringRequest(Request.Method.GET, urldemo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the loader closes even when parsing throws below.
                progressDialog.dismiss();
                 try {
                     JSONObject jsonObject=new JSONObject(response);
                   // getString throws JSONException if the key is missing, which skips to the
                   // catch. total_reward is shown before result is checked, so it appears even
                   // when the result isn't "success".
                   String result=jsonObject.getString("result");
                   totalaward=jsonObject.getString("total_reward");
                   totalrupees.setText(totalaward);
                     String transaction=jsonObject.getString("transaction");
                     // A result other than "success" changes nothing but the total: the list stays
                     // as it is and no empty-state image appears.
                     if(result.equals("success")){
                         recycleviewreward.setVisibility(View.VISIBLE);
                         // transaction is compared as the string "true", not as a JSON boolean.
                         if(transaction.equals("true")){
                             JSONArray jsonArray=jsonObject.getJSONArray("datas");
                             // Each element is appended, and then the adapter and layout manager
                             // are set again with the list so far. With 3 elements, the adapter is
                             // replaced three times and the last one holds all 3 rows.
                             for(int i=0;i<jsonArray.length();i++){
                                 Myrewardpointmodel modelReward=new Myrewardpointmodel();
                                 JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                 name=jsonObject1.getString("project_name");
                                 earned=jsonObject1.getString("coupon_value");
                                 earnedref=jsonObject1.getString("coupon_code");
                                 modelReward.setTextname(name);
                                 modelReward.setTextreward1(earned);
                                 modelReward.setTextrewardref(earnedref);
                                 modelwithmywalletArrayList.add(modelReward);
                                 MypointRewardAdapter adapterReward=new MypointRewardAdapter(modelwithmywalletArrayList,getContext());
                                 recycleviewreward.setAdapter(adapterReward);
                                 GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                                 recycleviewreward.setLayoutManager(gridLayoutManager);

                             }
                         }else {
                             // Reached when transaction is anything but "true": the grid is
                             // removed from layout and the empty-state image shown instead.
                             imageview_reward_notransaction.setVisibility(View.VISIBLE);
                             recycleviewreward.setVisibility(View.GONE);
                         }

                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                     // Parse errors are shown to the user as the exception's text in the custom
                     // toast.
                     toasttext.setText("Exception:" + e);
                     toast.show();
                 }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show the VolleyError text and then close the loader.
                toasttext.setText("" + error);
                toast.show();
                progressDialog.dismiss();

            }
        });
        // Caching is off, so every visit asks the server again.
        stringRequest.setShouldCache(false);
        // Timeout 60000 ms, one retry, backoff multiplier 1: the retry's timeout grows by 60000 ×
        // 1 to 120000 ms, so a dead request can take about 180 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume. The dialog only informs the user: retry dismisses it but
        // doesn't refetch.
        if (!Common.isConnectedToInternet(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View layout_dialog = LayoutInflater.from(getContext()).inflate(R.layout.check_internet_dialouge, null);
            builder.setView(layout_dialog);

            AppCompatButton btnretry = layout_dialog.findViewById(R.id.btnretry);

            AlertDialog dialog = builder.create();
            dialog.show();
            // Not cancelable, so back or an outside tap won't close it; only the retry button
            // does.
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

    /**
     * requestQueue is assigned by getMyrewardServerApi during onCreateView, so it is set whenever
     * this view was created.
     */
    @Override
    public void onDestroyView() {
        // Stops the queue's dispatcher threads with the view.
        requestQueue.stop();
        super.onDestroyView();
    }
}
