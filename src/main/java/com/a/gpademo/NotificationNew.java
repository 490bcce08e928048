/*
 * Lists notification categories from the v2 get-notification-category endpoint. Tapping a row
 * fetches that category's notifications and shows them in a dialog. The category list is then
 * reloaded so the counts reflect what the server now records as read. categories and categoryIds
 * are rebuilt together, and a row's position indexes both.
 */
package com.a.gpademo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.gpademo.adapter.Notification_After_category_Adapter;
import com.a.gpademo.adapter.Notification_category_Adapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.Notification_Aftercategory_Model;
import com.a.gpademo.models.Notification_category_model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notification categories with their unread counts. Tapping one shows its notifications, which
 * the server then counts as read, and reloads the counts.
 */
public class NotificationNew extends ServerScreenActivity {
    ListView categoryList;
    TextView emptyText;
    String user_session_id;
    /**
     * Parallel to categoryIds: index i in both describes the same row.
     */
    ArrayList<Notification_category_model> categories = new ArrayList<>();
    ArrayList<String> categoryIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_notification_new, R.string.notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        categoryList = findViewById(R.id.notification_category_list);
        emptyText = findViewById(R.id.notification_empty);

        // Falls back to "0" when no session is stored.
        user_session_id = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("user_session_id", "0");
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position selects both the id for the request and the name for the
                // dialog title.
                showNotifications(categoryIds.get(position), categories.get(position).getTextviewcategoryname_notificatiion());
            }
        });
        loadCategories();
    }

    private void loadCategories() {
        request(AppConfig.BASE_URL_V2 + "get-notification-category/" + user_session_id, null, jsonObject -> {
            // Both lists are cleared before refilling, so a reload does not duplicate rows.
            categories.clear();
            categoryIds.clear();
            if (jsonObject.getString("result").equals("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    categoryIds.add(row.getString("id"));
                    categories.add(new Notification_category_model(row.getString("name"), row.getString("description"),
                            row.getString("datetime"), row.getString("counter"), row.getString("image")));
                }
            }
            // The adapter is set even when result is not "success", leaving an empty list with the
            // empty text shown.
            categoryList.setAdapter(new Notification_category_Adapter(NotificationNew.this, categories));
            emptyText.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Lists one category's notifications in a dialog. Fetching them marks them read, so the
     * counts are reloaded afterwards.
     */
    private void showNotifications(String categoryId, String categoryName) {
        // A GET for one category; the loader stays up until it answers.
        request(AppConfig.BASE_URL_V2 + "get-notification/" + categoryId + "/" + user_session_id, null, jsonObject -> {
            // A fresh list per tap, so each dialog shows only its own category.
            ArrayList<Notification_Aftercategory_Model> notifications = new ArrayList<>();
            if (jsonObject.getString("result").equals("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    Notification_Aftercategory_Model model = new Notification_Aftercategory_Model();
                    model.setCatname(row.getString("title"));
                    model.setCatdes(row.getString("description"));
                    model.setCatdateandtime(row.getString("datetime"));
                    notifications.add(model);
                }
            }
            // The reload runs with its own loader while the dialog opens, refreshing the counts
            // behind it.
            loadCategories();
            Dialog dialog = new Dialog(NotificationNew.this);
            dialog.setContentView(R.layout.notification_after_category_layout);
            TextView title = dialog.findViewById(R.id.after_category_title);
            // The title is the tapped category's name, passed in from the click handler.
            title.setText(categoryName);
            ListView listView = dialog.findViewById(R.id.after_category_list);
            listView.setAdapter(new Notification_After_category_Adapter(NotificationNew.this, notifications));
            dialog.show();
        });
    }
}
