/*
 * Collects coupon codes from repeated camera scans into a numbered list, then redeems them all at
 * once. Each scan result arrives in onActivityResult and is appended to scanned. Submit turns each
 * code into a pending row in results and sends one request per code. Every answer or error fills
 * its row and calls answered, which waits until no row is pending, then clears the scan list and
 * shows all the results in a popup.
 */
package com.a.gpademo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.adaptermultiscaner;
import com.a.gpademo.adapter.adaptermultiscanshowreward;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.modelmultiscaner;
import com.a.gpademo.models.modelmultiscanshowreward;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans coupon codes with the camera one after another into a numbered list. Submit redeems each
 * code through coupon/{code}/{user_id}, as the manual entry does, and shows every result.
 */
public class Couponscan extends ServerScreenActivity {
    ListView scanList;
    /**
     * Scanned codes in scan order; each row's serial is the list size plus one at the moment it is
     * added.
     */
    ArrayList<modelmultiscaner> scanned = new ArrayList<>();
    /**
     * One row per submitted code; a null validity marks a row whose answer has not arrived yet.
     */
    ArrayList<modelmultiscanshowreward> results = new ArrayList<>();
    /**
     * The session user's id, or "0" when no session is stored.
     */
    String user_id;
    /**
     * Created by submitCoupons and dismissed by answered once the last code has answered.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponscan);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.couponscan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_session_id", "0");
        scanList = findViewById(R.id.multiscan_list);
        Button scanButton = findViewById(R.id.scan_button);
        Button submitButton = findViewById(R.id.submit_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCoupons();
            }
        });
        // The scanner opens as soon as the screen opens, so the first code needs no tap.
        startScan();
    }

    /**
     * Up returns to the screen that opened the scanner, as back does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void startScan() {
        // Launches the ZXing scan activity; its result comes back through onActivityResult.
        new IntentIntegrator(this).setPrompt(getString(R.string.scan)).setBeepEnabled(false).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for request codes that are not ZXing's, and those go to
        // the superclass unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled scan has no contents and adds nothing.
        if (result.getContents() != null) {
            modelmultiscaner model = new modelmultiscaner();
            // Serials follow list size, so the third code scanned gets "3".
            model.setSno(String.valueOf(scanned.size() + 1));
            model.setCoupontext(result.getContents());
            scanned.add(model);
            // A new adapter is set on each add so the list shows the grown data.
            scanList.setAdapter(new adaptermultiscaner(this, scanned));
        }
    }

    /**
     * Sends every scanned code; the popup opens once all of them have answered.
     */
    private void submitCoupons() {
        // With nothing scanned, no loader is shown and nothing is sent.
        if (scanned.isEmpty()) {
            return;
        }
        // Clearing first means answered only checks the rows of this batch.
        results.clear();
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The queue is made on first submit and reused afterwards; the inherited onDestroy stops
        // it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        for (modelmultiscaner coupon : scanned) {
            // Final so the answer and error callbacks fill in this code's own row.
            final modelmultiscanshowreward reward = new modelmultiscanshowreward();
            reward.setSno(coupon.getSno());
            reward.setCouponno(coupon.getCoupontext());
            // Every row is added inside this loop, and Volley delivers answers on the main thread
            // only after the loop ends, so answered always sees the whole batch.
            results.add(reward);
            // Uri.encode keeps the scanned text a single path segment; "A/B 1" becomes
            // "A%2FB%201".
            String url = AppConfig.BASE_URL + "coupon/" + Uri.encode(coupon.getCoupontext()) + "/" + user_id;
            StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    reward.setCouponvalid(jsonObject.getString("result"));
                    reward.setMsg(jsonObject.getString("msg"));
                    // A missing coupon_value shows as "nil" instead of throwing.
                    reward.setRewardrupess(jsonObject.optString("coupon_value", "nil"));
                } catch (JSONException e) {
                    // A parse failure still fills the row, so answered does not wait on it.
                    reward.setCouponvalid("failure");
                    reward.setMsg("Exception:" + e);
                    reward.setRewardrupess("nil");
                }
                answered();
            }, error -> {
                // A network error also fills the row with "failure" and counts as an answer.
                reward.setCouponvalid("failure");
                reward.setMsg("" + error);
                reward.setRewardrupess("nil");
                answered();
            });
            request.setShouldCache(false);
            requestQueue.add(request);
        }
    }

    /**
     * Returns while any row is still pending; with three codes, the first two answers return early
     * and the third opens the popup.
     */
    private void answered() {
        for (modelmultiscanshowreward reward : results) {
            if (reward.getCouponvalid() == null) {
                return;
            }
        }
        progressDialog.dismiss();
        // The scan list is emptied so the next batch numbers from 1 again; results stays filled
        // for the popup.
        scanned.clear();
        scanList.setAdapter(new adaptermultiscaner(this, scanned));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.multiscan_popup);
        RecyclerView recyclerView = dialog.findViewById(R.id.multiscan_result_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new adaptermultiscanshowreward(results, this));
        dialog.findViewById(R.id.multiscan_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
