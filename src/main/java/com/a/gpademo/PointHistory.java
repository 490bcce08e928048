/*
 * Loads one scheme's point history for the session user from the v2 get-scheme-point-history
 * endpoint. Each row becomes a model with a signed amount, narration, date and image. The list is
 * filled once in onCreate, and the empty text shows when no rows arrive.
 */
package com.a.gpademo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.PointHistoryAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.PointHistoryModelClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The point credits and debits of one scheme (int extra "scheme_id") for the session user.
 */
public class PointHistory extends ServerScreenActivity {
    RecyclerView recyclerView;
    TextView emptyText;
    /**
     * Filled once by the answer below, never cleared.
     */
    ArrayList<PointHistoryModelClass> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_point_history, R.string.point_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.point_history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.point_history_empty);

        String user_session_id = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("user_session_id", "0");
        // A missing extra sends 0 as the scheme id.
        int scheme_id = getIntent().getIntExtra("scheme_id", 0);
        // Null params make this a GET, with the loader shown until the answer.
        request(AppConfig.BASE_URL_V2 + "get-scheme-point-history/" + scheme_id + "/" + user_session_id, null, jsonObject -> {
            if (jsonObject.getString("result").equals("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    PointHistoryModelClass model = new PointHistoryModelClass();
                    String credit = row.getString("credit");
                    String debit = row.getString("debit");
                    // A JSON null credit reads as "null" and marks a debit row.
                    model.setCredit(credit);
                    model.setDebit(debit);
                    // Credit "null" with debit "20" gives "- 20"; credit "50" gives "+ 50".
                    model.setPointPlusMInus(credit.equals("null") ? "- " + debit : "+ " + credit);
                    model.setPoint1(row.getString("narration"));
                    model.setDateHistory(row.getString("datetime"));
                    model.setCredit_image_debitimage(row.getString("image"));
                    arrayList.add(model);
                }
                // The adapter is set only on "success"; otherwise the list stays without one.
                recyclerView.setAdapter(new PointHistoryAdapter(arrayList, PointHistory.this));
            }
            // Shows the empty text when no rows were added, whether from an empty array or a
            // non-success result.
            emptyText.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
