/*
 * Shows one points scheme for the signed-in user. onCreate reads the scheme id from the launching
 * intent and the user id from the "MyPrefs" preferences, then starts two GET requests whose
 * responses fill the header card and the reward grid. The detail response also stores the
 * conversion rule, the wallet balance and the terms text in fields. The terms dialog and the
 * convert-to-cash dialog read those fields later, so they show their content only after that
 * response has arrived. A successful conversion restarts the screen so both requests run again.
 * Every request goes through one lazily created Volley queue that onDestroy stops, and a
 * connectivity receiver is registered in onStart and removed in onStop.
 */
package com.a.gpademo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.BottomSheetAdapter;
import com.a.gpademo.adapter.ExclusiveSchemeRewardAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.BottomSheetModel;
import com.a.gpademo.models.ExclusiveSchemeDetailModel;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointSchemeDetail extends AppCompatActivity {
    ActionBar actionBar;
    /**
     * Scheme id taken from the "scheme_id" int extra; every request URL uses it, and it is
     * forwarded to PointHistory.
     */
    int scheme_id;
    RecyclerView rvList;
    TextView PointValueText, TermsandCondition, SchemeRewardTitle1stLine, point_date_and_Time, scheme_title;
    Button ConvertToCashPopup;
    ImageView scheme_image, date_and_time_Image;
    /**
     * Except user_session_id, these are copied from a successful get-scheme-detail response and
     * stay null until then. user_session_id is read from preferences and falls back to "0" when
     * nothing is stored.
     */
    String point_conversion_msg, cash_equal, convert_operation, pointsubwallet, user_session_id, terms_condition;
    CardView CardViewPointScheme, SchemePointHistory;
    /**
     * One toast with a custom layout serves every message on this screen; callers set toasttext
     * before calling show.
     */
    Toast toast;
    TextView toasttext, BottomSheetViewPointDetail;
    /**
     * Created by whichever request method runs first and shared by all later requests.
     */
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    ReadMoreTextView readMoreTextView;
    /**
     * Rows for the point-detail bottom sheet; showBottomSheetDialog clears it on each call so
     * reopening the sheet does not append to old rows.
     */
    ArrayList<BottomSheetModel> bottomsheetmodel = new ArrayList<>();
    /**
     * Replaced with a fresh list at the start of every getSchemeReward call.
     */
    ArrayList<ExclusiveSchemeDetailModel> exclusiveSchemeDetailModelArrayList;
    FloatingActionButton floatingActionButton;
    /**
     * Registered only while the activity is started (between onStart and onStop).
     */
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_scheme_detail);

        Toolbar mToolbar = findViewById(R.id.toolbar_scheme);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(R.string.scheme_details);
        actionBar.setDisplayHomeAsUpEnabled(true);
        rvList = findViewById(R.id.rvList);
        PointValueText = findViewById(R.id.PointValueText);
        TermsandCondition = findViewById(R.id.TermsandCondition);
        ConvertToCashPopup = findViewById(R.id.ConvertToCashPopup);
        BottomSheetViewPointDetail = findViewById(R.id.BottomSheetViewPointDetail);
        floatingActionButton = findViewById(R.id.fab);
        SchemeRewardTitle1stLine = findViewById(R.id.SchemeRewardTitle1stLine);
        SchemePointHistory = findViewById(R.id.SchemePointHistory);
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        user_session_id = sharedPreferences.getString("user_session_id", "0");
        // getExtras() returns null when the intent carries no extras, so the caller must supply
        // them; getInt yields 0 if the key is absent.
        scheme_id = getIntent().getExtras().getInt("scheme_id");
        scheme_title = findViewById(R.id.Schemetitle);
        readMoreTextView = findViewById(R.id.text_view);
        CardViewPointScheme = findViewById(R.id.CardViewPointScheme);
        point_date_and_Time = findViewById(R.id.PointsDatandTime);
        date_and_time_Image = findViewById(R.id.DatandtimeImage);
        scheme_image = findViewById(R.id.schemeimage);
        // The toast view is inflated once from custom_toast and kept, so later messages only
        // change toasttext and call show.
        toast = new Toast(getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // Both fetches start together, each with its own loader dialog. Their responses can arrive
        // in either order, and either one makes CardViewPointScheme visible on success.
        BottomNavigationSchemeDetail();
        getSchemeRewardServer(scheme_id);
        getSchemeReward(scheme_id);
        TermsandCondition.setOnClickListener(view1 -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(PointSchemeDetail.this);
            // The dialog is shown before setContentView, so terms_and_condition replaces the
            // default alert layout and the findViewById calls below search that layout.
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.terms_and_condition);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The back key and outside touches do not close the dialog; only bt_close does.
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            // Clearing these flags lets the dialog window take focus and input. ALWAYS_VISIBLE
            // asks for the soft keyboard with the dialog, and the activity pans rather than
            // resizes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            PointSchemeDetail.this.getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            TextView TermsandConditionText = alertDialog.findViewById(R.id.TermsandConditionText);
            ImageView bt_close = alertDialog.findViewById(R.id.bt_close);
            // terms_condition is filled only by a successful getSchemeRewardServer response. Until
            // then the dialog shows no text.
            TermsandConditionText.setText(HtmlCompat.fromHtml(terms_condition != null ? terms_condition : "", HtmlCompat.FROM_HTML_MODE_LEGACY));
            bt_close.setOnClickListener(v -> alertDialog.dismiss());
        });

        // The sheet asks the server for point details on every tap; nothing is reused from a
        // previous opening.
        BottomSheetViewPointDetail.setOnClickListener(view12 -> showBottomSheetDialog());
        SchemePointHistory.setOnClickListener(view13 -> {
            Intent intent = new Intent(getApplicationContext(), PointHistory.class);
            // PointHistory receives the same scheme id this screen was started with.
            intent.putExtra("scheme_id", scheme_id);
            startActivity(intent);
        });
        ConvertToCashPopup.setOnClickListener(view14 -> {
            // Full-screen dialog styled by fullscreenCardview, using the same
            // show-then-setContentView order and keyboard settings as the terms dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(PointSchemeDetail.this, R.style.fullscreenCardview);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.converttocashlayout);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            PointSchemeDetail.this.getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            final TextView PointConvertToCAshText = alertDialog.findViewById(R.id.CashPoint);
            TextView PointCashSubWallet = alertDialog.findViewById(R.id.PointtoCashWallet);
            TextView FivePointEqualtwoOneRupeeText = alertDialog.findViewById(R.id.FivePointEqualtwoOneRupeeText);
            // Both texts come from the detail response; if it has not arrived they are null and
            // the views show nothing.
            FivePointEqualtwoOneRupeeText.setText(point_conversion_msg);
            PointCashSubWallet.setText(pointsubwallet);
            EditText editText = alertDialog.findViewById(R.id.EdittextNumber);
            ImageView CloseIconConvertToCash = alertDialog.findViewById(R.id.CloseIconConvertToCash);
            Button ConvertToCashButton = alertDialog.findViewById(R.id.ConvertToCashButton);
            // Empty input shows "Enter the Point". A value below 100 is rejected, so "50" is
            // refused and "150" is posted. The raw typed text is sent, not the computed cash
            // preview.
            ConvertToCashButton.setOnClickListener(view15 -> {
                if (editText.length() == 0) {
                    toasttext.setText("Enter the Point");
                    toasttext.setTextColor(Color.RED);
                    toast.show();

                } else {
                    if (Double.parseDouble(editText.getText().toString()) < 100) {
                        toasttext.setText("Minimum 100 Point Required To Convert");
                        toasttext.setTextColor(Color.RED);
                        toast.show();
                    } else {
                        // Looks up the same EditText as editText, so the text posted is what the
                        // user typed.
                        EditText EdittextNumber = alertDialog.findViewById(R.id.EdittextNumber);
                        convertPointToCashServer(scheme_id, EdittextNumber.getText().toString(), alertDialog);
                    }
                }
            });
            CloseIconConvertToCash.setOnClickListener(view16 -> alertDialog.dismiss());
            LinearLayout onbacpresss = alertDialog.findViewById(R.id.onbackpressed);
            // The onbackpressed area is a second way to close the dialog, besides the close icon.
            onbacpresss.setOnClickListener(view17 -> alertDialog.dismiss());
            //Calculation of Point to cash
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if (filterLongEnough()) {
                            int cash_amount_int;
                            String point = editText.getText().toString();
                            if (convert_operation.equals("divide")) {
                                cash_amount_int = Integer.parseInt(point) / Integer.parseInt(cash_equal);
                                String cash_amount = String.valueOf(cash_amount_int);
                                PointConvertToCAshText.setText(cash_amount);
                            } else if (convert_operation.equals("multiply")) {
                                cash_amount_int = Integer.parseInt(point) * Integer.parseInt(cash_equal);
                                String cash_amount = String.valueOf(cash_amount_int);
                                PointConvertToCAshText.setText(cash_amount);
                            } else if (convert_operation.equals("equal")) {
                                cash_amount_int = Integer.parseInt(point) * Integer.parseInt(cash_equal);
                                String cash_amount = String.valueOf(cash_amount_int);
                                PointConvertToCAshText.setText(cash_amount);
                            } else {
                                PointConvertToCAshText.setText("");
                            }
                        }
                    } catch (NumberFormatException ignored) {
                        // entries that cannot be converted to a number are ignored
                    }
                }

                // True for any input with at least one non-blank character, so the parse runs only
                // on non-empty text.
                private boolean filterLongEnough() {
                    return editText.getText().toString().trim().length() > 0;
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        });
    }

    /**
     * Convert Point to Cash Server
     */
    private void convertPointToCashServer(int schemeId, String EdittextNumber, AlertDialog alertDialog) {
        // Non-cancelable loader dismissed by both the success and error listeners, so it never
        // stays up after a response.
        ProgressDialog progressDialog = new ProgressDialog(PointSchemeDetail.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // One queue serves every request of this screen; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        String url = AppConfig.BASE_URL_V2 + "point-convert-cash";
        // On success the dialog closes, the message shows in white, and the activity finishes and
        // restarts with its own intent. This keeps the scheme_id extra and reloads the balance and
        // rewards. Any other result shows the server message in red and leaves the dialog open for
        // another try.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("msg");
                if (result.equals("success")) {
                    alertDialog.dismiss();
                    toasttext.setText(msg);
                    toasttext.setTextColor(Color.WHITE);
                    toast.show();
                    finish();
                    startActivity(getIntent());
                } else {
                    toasttext.setText(msg);
                    toasttext.setTextColor(Color.RED);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            progressDialog.dismiss();
            // Concatenating with "" shows the VolleyError's toString, naming the failure class.
            toasttext.setText("" + error);
            toasttext.setTextColor(Color.RED);
            toast.show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_session_id);
                params.put("point_slab", EdittextNumber);
                params.put("scheme_id", String.valueOf(schemeId));
                return params;
            }
        };
        // Responses are not kept in Volley's cache, so every call reaches the server.
        stringRequest.setShouldCache(false);
        // 60000 ms timeout and no retry, so a conversion the server has already made is not
        // posted a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Bottom nevigation on click
     */
    private void BottomNavigationSchemeDetail() {
        // The floating button opens the coupon scanner.
        floatingActionButton.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), Couponscan.class);
            startActivity(intent);
        });
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // A null tint list keeps each menu icon's own colours instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        // Home and profile open their screens with no transition animation. The reward item opens
        // a video link limited to one app package, and the help item opens a chat link with a
        // fixed number. Returning true marks the item as selected; unknown ids return false.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.home:
                    startActivity(new Intent(PointSchemeDetail.this, HomeActivity.class));
                    overridePendingTransition(0, 0);
                    return true;
                case R.id.reward:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@ExampleChannel"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.google.android.youtube");
                    startActivity(intent);
                    return true;
                case R.id.WhatsappHelp:
                    String number = "+91 9000000000";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number));
                    startActivity(i);
                    return true;
                case R.id.profile:
                    startActivity(new Intent(PointSchemeDetail.this, DrawerItemData.class));
                    overridePendingTransition(0, 0);
                    return true;
            }
            return false;
        });
    }

    /**
     * scheme details
     */
    private void getSchemeRewardServer(int scheme_id) {
        ProgressDialog progressDialog = new ProgressDialog(PointSchemeDetail.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Path holds the scheme id and then the user id; for scheme 12 and the default user "0" it
        // ends in get-scheme-detail/12/0.
        String url = AppConfig.BASE_URL_V2 + "get-scheme-detail" + "/" + scheme_id + "/" + user_session_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    // Success stores the conversion fields and terms text used by the dialogs
                    // above. point_conversion "1" shows the convert button; any other value hides
                    // it.
                    if (result.equals("success")) {
                        CardViewPointScheme.setVisibility(View.VISIBLE);
                        pointsubwallet = jsonObject.getString("point_sub_wallet");
                        PointValueText.setText("POINTS" + " " + pointsubwallet);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
                        String SchemeImAGE = jsonObject1.getString("scheme_image");
                        String start_date = jsonObject1.getString("start_expire_date");
                        String calender_icon = jsonObject1.getString("calender_icon");
                        String scheme_desc = jsonObject1.getString("scheme_desc");
                        cash_equal = jsonObject1.getString("cash_equal");
                        convert_operation = jsonObject1.getString("convert_operation");
                        point_conversion_msg = jsonObject1.getString("point_conversion_msg");
                        String point_conversion = jsonObject1.getString("point_conversion");
                        terms_condition = jsonObject1.getString("terms_condition");
                        String scheme_code = jsonObject1.getString("scheme_code");
                        String scheme_redemption_msg = jsonObject1.getString("scheme_redemption_msg");
                        // Images load through Glide with the application context rather than the
                        // activity.
                        Glide.with(getApplicationContext()).load(SchemeImAGE).into(scheme_image);
                        Glide.with(getApplicationContext()).load(calender_icon).into(date_and_time_Image);
                        point_date_and_Time.setText(start_date);
                        SchemeRewardTitle1stLine.setText(scheme_redemption_msg);
                        readMoreTextView.setText(scheme_desc);
                        scheme_title.setText(scheme_code);
                        if (point_conversion.equals("1")) {
                            ConvertToCashPopup.setVisibility(View.VISIBLE);
                        } else {
                            ConvertToCashPopup.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success result the server message is shown in whatever colour
                        // toasttext last had.
                        String msg = jsonObject.getString("msg");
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
                toasttext.setText("" + error);
                toasttext.setTextColor(Color.RED);
                toast.show();
            }
        });
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Reward products for this scheme
     */
    private void getSchemeReward(int scheme_id) {
        ProgressDialog progressDialog = new ProgressDialog(PointSchemeDetail.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A fresh list on each call, so a repeated fetch does not keep old rewards.
        exclusiveSchemeDetailModelArrayList = new ArrayList<>();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Reward products depend only on the scheme, so the user id is not part of this path.
        String url = AppConfig.BASE_URL_V2 + "get-scheme-reward-product" + "/" + scheme_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                // Any result other than "success" leaves the grid unchanged and shows no message.
                if (result.equals("success")) {
                    CardViewPointScheme.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    // Each array entry becomes one model. The grid setup and a new adapter over
                    // the growing list sit inside the loop, so after the last pass the two-column
                    // grid shows every entry. An empty array sets no adapter at all.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        int id = jsonObject1.getInt("reward_id");
                        ExclusiveSchemeDetailModel exclusiveSchemeDetailModel = new ExclusiveSchemeDetailModel();
                        String reward_name = jsonObject1.getString("reward_name");
                        String reward_point = jsonObject1.getString("claim_point");
                        String reward_quantity= jsonObject1.getString("quantity");
                        String reward_image = jsonObject1.getString("reward_image");
                        String scheme_open_date_status = jsonObject1.getString("scheme_open_date_status");

                        exclusiveSchemeDetailModel.setPointimageTital(reward_name);
                        exclusiveSchemeDetailModel.setPoint(reward_point);
                        exclusiveSchemeDetailModel.setScheme_id(scheme_id);
                        exclusiveSchemeDetailModel.setValueincredecre(reward_quantity);
                        exclusiveSchemeDetailModel.setImage(reward_image);
                        exclusiveSchemeDetailModel.setId(id);
                        exclusiveSchemeDetailModel.setSchemeOpenDateStatus(scheme_open_date_status);
                        exclusiveSchemeDetailModelArrayList.add(exclusiveSchemeDetailModel);

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        rvList.setLayoutManager(gridLayoutManager);
                        ExclusiveSchemeRewardAdapter exclusiveSchemeRewardAdapter = new ExclusiveSchemeRewardAdapter(exclusiveSchemeDetailModelArrayList, getApplicationContext());
                        rvList.setAdapter(exclusiveSchemeRewardAdapter);
                        rvList.setHasFixedSize(true);
                        exclusiveSchemeRewardAdapter.notifyDataSetChanged();
                        rvList.setNestedScrollingEnabled(false);
                    }
                }
            } catch (JSONException ee) {
                ee.printStackTrace();
                toasttext.setText("Exception:" + ee);
                toast.show();

            }
        }, error -> {
            progressDialog.dismiss();
            toasttext.setText("" + error);
            toasttext.setTextColor(Color.RED);
            toast.show();
        });
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Bottomsheet dailog
     */
    private void showBottomSheetDialog() {
        // The sheet is created here but shown only from inside the response loop. It appears only
        // when the response succeeds with at least one point_details entry.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(PointSchemeDetail.this);
        bottomSheetDialog.setContentView(R.layout.bottomsheetrecycler);
        RecyclerView recyclerViewsheet = bottomSheetDialog.findViewById(R.id.BottomsheetRecyclerView);
        ProgressDialog progressDialog = new ProgressDialog(PointSchemeDetail.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        TextView point_conversion_msgSet = bottomSheetDialog.findViewById(R.id.point_conversion_msg);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(PointSchemeDetail.this);
        String url = AppConfig.BASE_URL_V2 + "get-scheme-point-detail" + "/" + scheme_id;
        recyclerViewsheet.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Clearing before the request means the sheet lists only rows from this response.
        bottomsheetmodel.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                if (result.equals("success")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("point_details");
                    // This local shadows the field of the same name, so the convert dialog's
                    // message is not changed here.
                    String point_conversion_msg = jsonObject.getString("point_conversion_msg");
                    point_conversion_msgSet.setText(point_conversion_msg);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        BottomSheetModel bottomSheetModel = new BottomSheetModel();
                        String package_name = jsonObject1.getString("package");
                        String product_point = jsonObject1.getString("product_point");
                        String product_title = jsonObject1.getString("product_title");
                        bottomSheetModel.setPoint(product_point);
                        bottomSheetModel.setArtical(product_title);
                        bottomSheetModel.setBag(package_name);
                        bottomsheetmodel.add(bottomSheetModel);
                        BottomSheetAdapter bottomSheetAdapter = new BottomSheetAdapter(bottomsheetmodel, getApplicationContext());
                        recyclerViewsheet.setAdapter(bottomSheetAdapter);
                        recyclerViewsheet.setHasFixedSize(true);
                        // Calling show on an already showing dialog has no further effect, so only
                        // the first pass makes it appear.
                        bottomSheetDialog.show();
                    }
                }
                // "failure" shows the server message in red; a result that is neither value shows
                // nothing and never opens the sheet.
                if (result.equals("failure")) {
                    String msg = jsonObject.getString("msg");
                    toasttext.setText(msg);
                    toasttext.setTextColor(Color.RED);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors are shown with an "Exception:" prefix in the toast's current
                // colour.
                toasttext.setText("Exception:" + e);
                toast.show();
            }
        }, error -> {
            progressDialog.dismiss();
            toasttext.setText("" + error);
            toasttext.setTextColor(Color.RED);
            toast.show();
        });
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    /**
     * Menu bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, starts PointSchemeActivity before the
        // superclass handles the item.
        Intent intent = new Intent(getApplicationContext(), PointSchemeActivity.class);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    /**
     * register the receiver
     */
    @Override
    protected void onStart() {
        super.onStart();
        //When application start register our receiver
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onStop, so each start/stop pair matches.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(networkChangeListener, filter);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop so the receiver gets no broadcasts while the screen is
        // not visible.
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
