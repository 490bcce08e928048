/*
 * Loads the signed-in user's cash wallet history from the server and shows it as a list with a
 * formatted balance. onCreateView reads the session id from the "MyPrefs" preferences, builds a
 * custom toast and starts a single GET through getdatafromserver. The Volley response callback
 * parses the JSON, turns each entry into a Trasnsaction_ModelClass row in
 * modelwithmywalletArrayList, and then listviewcashtranstion attaches an adapter over that list.
 * Volley delivers responses on the main thread, so the callbacks touch the views directly. The
 * queue created for the request is stopped in onDestroyView.
 */
package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.a.gpademo.Interface.RecyclerTransactionClick;
import com.a.gpademo.adapter.TranSactionAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.Trasnsaction_ModelClass;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashTransaction_Fragment extends Fragment implements RecyclerTransactionClick {

    private ListView listViewdetail;
    Toast toast;
    TextView toasttext,totalrupees;
    String user_id,refrenceNumber, narration, datetime,user_session_id, credit, debit;
    ImageView imageviewdetailreportnotransaction;
    /**
     * The pattern "#.##" keeps at most two decimals and drops trailing zeros, so a wallet of 250.0
     * shows as "250" and 99.5 as "99.5".
     */
    private static DecimalFormat df2 = new DecimalFormat("#.##");
    RequestQueue requestQueue;
    ArrayList<Trasnsaction_ModelClass> modelwithmywalletArrayList;
    SharedPreferences sharedPreferences;
    /**
     * Starts at "0" and is overwritten only by a "success" response, from its "wallet" field.
     */
    String totalaward1="0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_transaction_fragment, container, false);
        totalrupees=view.findViewById(R.id.rupees_mywallet);
        listViewdetail = view.findViewById(R.id.deatilwalletrecycle);

        sharedPreferences = getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        // Falls back to "0" when no session is saved, and that value goes into the request path as
        // it is.
        user_session_id=sharedPreferences.getString("user_session_id","0");

        imageviewdetailreportnotransaction=view.findViewById(R.id.imageviewdetailreportnotransaction);

        // The toast uses a custom view, and toasttext is the label later filled with exception
        // messages.
        toast = new Toast(getContext());
        View toastView = inflater.inflate(R.layout.custom_toast, null);
        toasttext = toastView.findViewById(R.id.custom_toast);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);

        // A fresh list is made each time the view is created, and every row from the response is
        // appended to it before the adapter is built.
        modelwithmywalletArrayList=new ArrayList<>();
        getdatafromserver();
        return view;
    }

    private void getdatafromserver() {

        // show() is called before setContentView so that the dialog is already created and the
        // custom loader replaces its default layout. Cancelling is disabled, so the loader stays
        // until a response or error dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        requestQueue = Volley.newRequestQueue(getContext());

        // The path is "get-wallet-history/<session id>/CASH" under AppConfig.BASE_URL, so session
        // 42 requests ".../get-wallet-history/42/CASH".
        String url= AppConfig.BASE_URL+"get-wallet-history/"+user_session_id+"/CASH";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    // Any result other than "success" shows the no-records image and hides the
                    // list, and the balance text is left unchanged.
                    if (result.equals("success")){
                        totalaward1 = jsonObject.getString("wallet");
                        listViewdetail.setVisibility(View.VISIBLE);
                        imageviewdetailreportnotransaction.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            Trasnsaction_ModelClass trasnsaction_myRewardModel=new Trasnsaction_ModelClass();
                            credit=jsonObject1.getString("credit");
                            debit=jsonObject1.getString("debit");
                            narration=jsonObject1.getString("narration");
                            datetime = jsonObject1.getString("datetime");

                            trasnsaction_myRewardModel.setCredit(credit);
                            trasnsaction_myRewardModel.setDebit(debit);

                            // An entry whose credit reads as the text "null" is treated as a
                            // debit, with the paid icon and the amount prefixed "- ₹"; for
                            // example, debit "50" shows "- ₹50". Every other entry is a credit
                            // shown as "+ ₹" plus the credit value, even when debit is also set.
                            if (credit.equals("null")){
                                trasnsaction_myRewardModel.setImage(R.drawable.paid);
                                trasnsaction_myRewardModel.setEarnedorwithdraw(narration);
                                trasnsaction_myRewardModel.setDateandtime(datetime);
                                trasnsaction_myRewardModel.setRupees("- \u20B9" +debit);
                                modelwithmywalletArrayList.add(trasnsaction_myRewardModel);
                            }else{
                                trasnsaction_myRewardModel.setImage(R.drawable.recievedrs);
                                trasnsaction_myRewardModel.setEarnedorwithdraw(narration);
                                trasnsaction_myRewardModel.setDateandtime(datetime);
                                trasnsaction_myRewardModel.setRupees("+ \u20B9" +credit);
                                modelwithmywalletArrayList.add(trasnsaction_myRewardModel);
                            }
                        }
                        // The balance is parsed only after all rows are built. If "wallet" is not
                        // numeric, the NumberFormatException skips listviewcashtranstion, so the
                        // rows stay in the list with no adapter and the toast shows the exception.
                        totalrupees.setText("\u20B9" + df2.format(Double.parseDouble(totalaward1)));
                        listviewcashtranstion();
                    }
                    else{
                        imageviewdetailreportnotransaction.setVisibility(View.VISIBLE);
                        imageviewdetailreportnotransaction.setImageResource(R.drawable.no_records);
                        listViewdetail.setVisibility(View.GONE);
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    toasttext.setText("Exception:"+e);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the loader, and the views keep their layout
                // defaults.
                progressDialog.dismiss();
            }
        });

        stringRequest.setShouldCache(false);
        // Each attempt gets a 60-second timeout, with Volley's default retry count and backoff
        // multiplier. setShouldCache(false) stops a visit from being answered from the disk cache.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatcher threads with the view.
        requestQueue.stop();
        super.onDestroyView();
    }

    public void listviewcashtranstion() {
        // The adapter gets this fragment as the RecyclerTransactionClick, so row clicks arrive at
        // onclick.
        TranSactionAdapter tranSactionAdapter=new TranSactionAdapter(getActivity(), modelwithmywalletArrayList,this);
        listViewdetail.setAdapter(tranSactionAdapter);

    }

    /**
     * Row clicks are accepted but ignored.
     */
    @Override
    public void onclick(int position) {

    }
}
