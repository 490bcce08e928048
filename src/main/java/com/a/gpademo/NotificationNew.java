package com.a.gpademo;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.a.gpademo.adapter.Notification_After_category_Adapter;
import com.a.gpademo.adapter.Notification_category_Adapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.Notification_Aftercategory_Model;
import com.a.gpademo.models.Notification_category_model;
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

/**
 * Notification categories with their unread counts. Tapping one shows its notifications, which
 * the server then counts as read, and reloads the counts.
 */
public class NotificationNew extends AppCompatActivity {
    ListView categoryList;
    TextView emptyText, toasttext;
    Toast toast;
    RequestQueue requestQueue;
    String user_session_id;
    ArrayList<Notification_category_model> categories = new ArrayList<>();
    ArrayList<String> categoryIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_new);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        categoryList = findViewById(R.id.notification_category_list);
        emptyText = findViewById(R.id.notification_empty);

        toast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        user_session_id = sharedPreferences.getString("user_session_id", "0");
        requestQueue = Volley.newRequestQueue(this);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showNotifications(categoryIds.get(position), categories.get(position).getTextviewcategoryname_notificatiion());
            }
        });
        loadCategories();
    }

    private void loadCategories() {
        String url = AppConfig.BASE_URL_V2 + "get-notification-category/" + user_session_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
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
                    categoryList.setAdapter(new Notification_category_Adapter(NotificationNew.this, categories));
                    emptyText.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    toasttext.setText("Exception:" + e);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toasttext.setText(error + "");
                toast.show();
            }
        });
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Lists one category's notifications in a dialog. Fetching them marks them read, so the
     * counts are reloaded afterwards.
     */
    private void showNotifications(String categoryId, String categoryName) {
        String url = AppConfig.BASE_URL_V2 + "get-notification/" + categoryId + "/" + user_session_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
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
                    Dialog dialog = new Dialog(NotificationNew.this);
                    dialog.setContentView(R.layout.notification_after_category_layout);
                    TextView title = dialog.findViewById(R.id.after_category_title);
                    title.setText(categoryName);
                    ListView listView = dialog.findViewById(R.id.after_category_list);
                    listView.setAdapter(new Notification_After_category_Adapter(NotificationNew.this, notifications));
                    dialog.show();
                    loadCategories();
                } catch (JSONException e) {
                    e.printStackTrace();
                    toasttext.setText("Exception:" + e);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toasttext.setText(error + "");
                toast.show();
            }
        });
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
