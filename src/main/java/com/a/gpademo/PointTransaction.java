/*
 * Loads the session user's point wallet history from the server and shows it as a list under a
 * points total. onCreateView binds the views, reads the session id from the MyPrefs preferences
 * and builds a custom long toast, then calls getdatafromserver, which sends one GET through a new
 * Volley queue behind a blocking loader. The response callback turns each history row into a
 * ModelPointTransaction in modelwithmywalletArrayList and hands that list to
 * Adapter_pointtransaction through listviewcashtranstion; errors go to the toast. onDestroyView
 * stops the queue, and onResume shows a dialog when there is no connection.
 */
package com.a.gpademo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.a.gpademo.Interface.PointTransactionReycleClick;
import com.a.gpademo.adapter.Adapter_pointtransaction;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.ModelPointTransaction;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTransaction extends Fragment implements PointTransactionReycleClick {

    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    Toast toast;

    TextView toasttext;

    String user_id;
    TextView totalrupees;
    /**
     * Holds the wallet total from the last response; the label is built as Points followed by this
     * value.
     */
    String totalaward1="0";

    private ListView listViewdetail;
    ImageView imageviewdetailreportnotransaction;

    /**
     * Scratch values for the row being parsed; each loop pass overwrites them.
     */
    String credit;
    String debit;
    String narration;
    String datetime;


    /**
     * Rows shown by the list; the response callback appends to it and each adapter built in
     * listviewcashtranstion reads this same list.
     */
    ArrayList<ModelPointTransaction> modelwithmywalletArrayList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_point_transaction, container, false);

        totalrupees = view.findViewById(R.id.rupees_mywallet_pointstran);
        listViewdetail = view.findViewById(R.id.deatilwalletrecycle_pointstran);
        imageviewdetailreportnotransaction = view.findViewById(R.id.imageviewdetailreportnotransaction_pointstran);

        modelwithmywalletArrayList = new ArrayList<>();

        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Falls back to 0 when no session id is stored, so the request URL then carries 0 as the
        // user segment.
        user_id = sharedPreferences.getString("user_session_id", "0");

        //custom toast code
        toast = new Toast(getContext());
        // The inflated layout's TextView is kept in toasttext so the callbacks can change the
        // message before calling show.
        LayoutInflater inflater1 = LayoutInflater.from(getContext());
        View layout = inflater1.inflate(R.layout.custom_toast, null);
        toasttext = layout.findViewById(R.id.custom_toast);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);

        getdatafromserver();

        return view;
    }


    private void getdatafromserver() {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        // setContentView comes after show because a ProgressDialog installs its own layout when
        // first shown, which would replace one set earlier; setCancelable(false) leaves dismissal
        // to the response or error callback.
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        requestQueue = Volley.newRequestQueue(getContext());

        // For user_id 42 the path after BASE_URL is get-wallet-history/42/POINT.
        String url = AppConfig.BASE_URL+"get-wallet-history"+"/"+user_id+"/"+"POINT";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    // Read before the result check, so a response without a wallet key goes to the
                    // catch block even when result is not success.
                    totalaward1 = jsonObject.getString("wallet");
                    if (result.equals("success")) {

                        listViewdetail.setVisibility(View.VISIBLE);
                        imageviewdetailreportnotransaction.setVisibility(View.GONE);

                        JSONArray jsonArray = jsonObject.getJSONArray("datas");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            ModelPointTransaction modelwithmywallet = new ModelPointTransaction();

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            //get json data and set model class
                            credit = jsonObject1.getString("credit");
                            debit = jsonObject1.getString("debit");
                            narration = jsonObject1.getString("narration");
                            datetime = jsonObject1.getString("datetime");


                            modelwithmywallet.setCredit(credit);
                            modelwithmywallet.setDebit(debit);


                            // A JSON null credit is read by getString as the text null, so that
                            // row counts as a debit: credit null with debit 50 shows the paid icon
                            // and - 50, while credit 20 shows the received icon and + 20.
                            if (credit.equals("null")) {

                                modelwithmywallet.setImage(R.drawable.paid);
                                modelwithmywallet.setEarnedorwithdraw(narration);
                                modelwithmywallet.setDateandtime(datetime);
                                modelwithmywallet.setRupees("- " + debit);

                                modelwithmywalletArrayList.add(modelwithmywallet);

                            } else {
                                modelwithmywallet.setImage(R.drawable.recievedrs);
                                modelwithmywallet.setEarnedorwithdraw(narration);
                                modelwithmywallet.setDateandtime(datetime);
                                modelwithmywallet.setRupees("+ " + credit);

                                modelwithmywalletArrayList.add(modelwithmywallet);
                            }

                            // Set inside the loop, so an empty datas array leaves the total label
                            // and the adapter untouched even though the list was made visible.
                            totalrupees.setText("Points " + totalaward1);

                            listviewcashtranstion();

                        }
                    } else {
                        imageviewdetailreportnotransaction.setVisibility(View.VISIBLE);
                        imageviewdetailreportnotransaction.setImageResource(R.drawable.no_records);
                        listViewdetail.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or malformed body lands here and is shown with an Exception:
                    // prefix in the custom toast.
                    toasttext.setText("Exception:" + e);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                toasttext.setText("" + error);
                toast.show();
            }
        });

        // Caching is off so each opening of the screen fetches the current history.
        stringRequest.setShouldCache(false);

        int socketTimeout = 60000;//60 seconds
        // One retry is allowed: the first try waits 60000 ms and, with multiplier 1.0, the retry
        // waits 60000 + 60000 * 1.0 = 120000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);

    }

    /**
     * Builds a new adapter over the shared list with this fragment as the click callback and
     * attaches it, replacing any earlier adapter.
     */
    public void listviewcashtranstion() {

        Adapter_pointtransaction adapterReward = new Adapter_pointtransaction(getActivity(), modelwithmywalletArrayList, this);
        listViewdetail.setAdapter(adapterReward);

    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        return super.onOptionsItemSelected(item);

    }

    /**
     * Row clicks reported by the adapter take no action here.
     */
    @Override
    public void onclick(int position) {

    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatcher threads with the view.
        requestQueue.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; the check does not reload data, and the retry button only closes
        // the dialog.
        if(!Common.isConnectedToInternet(getContext())) {

            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(getContext());
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View layout_dialog = layoutInflater.inflate(R.layout.check_internet_dialouge, null);
            builder1.setView(layout_dialog);
            AppCompatButton btnretry = layout_dialog.findViewById(R.id.btnretry);
            final android.app.AlertDialog dialog = builder1.create();
            dialog.show();
            // Made non-cancelable after show, so only the retry button closes it.
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);

            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        }

    }
}
