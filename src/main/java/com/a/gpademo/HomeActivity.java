/*
 * Drives the home screen after login. onCreate binds the views, builds one reusable custom toast,
 * then starts a series of Volley GET loaders whose callbacks fill the tier banner, wallet totals,
 * scheme and reward sliders and popup, or open EditProfile, a logout dialog or a maintenance
 * screen. Most loaders share the requestQueue field that ProfileApi creates, while the maintenance
 * check uses its own mRequestQueue, and onDestroy stops both. Every loader reports network errors
 * through the same toast and its text view, and several show their own non-cancelable progress
 * dialog that their callbacks dismiss. A handler with two runnables auto-advances two ViewPager2
 * sliders, broadcasts update a notification counter, and back press opens a rate-or-quit dialog
 * instead of leaving.
 */
package com.a.gpademo;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.a.gpademo.Interface.RecyclerInterfaceHome;
import com.a.gpademo.adapter.CatogoryAdapterHome;
import com.a.gpademo.adapter.NewPointSchemeSliderRewardAdapter;
import com.a.gpademo.adapter.SliderActiveSchemeAdapter;
import com.a.gpademo.adapter.SliderBottomViewPager;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.ActiveSchemeModel;
import com.a.gpademo.models.CategoryModelHome;
import com.a.gpademo.models.NewPointSchemeSliderRewardModel;
import com.a.gpademo.models.SchemeRewardModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the views found in onCreate so that later network callbacks and runnables can update
 * them. Volley delivers responses on the main thread, so these fields are touched only from that
 * thread in the shown code.
 */
public class HomeActivity extends UpdateActivity {
    FloatingActionButton ScanFloatingActionButton;
    TextView text_slider, level_up_text, textView_counter, popMessageTextView, BlinkActiveText;
    ImageView TierLevelImage, NotificationIcon, cancel, popupImage;
    ConstraintLayout LevelUpCardView;
    RecyclerView Category_recyclerView;
    SliderView bottomSlider;
    LinearLayout ActiveSchemeLinearLayout;
    ProgressBar progressBar_cash, progressBar_points;
    CardView Cash_Transaction_Card_view, card_view_point_to_cash;
    /**
     * Opened in private mode under the "MyPrefs" name. onCreate reads the session id from it, and
     * the logout button removes three keys from the same file.
     */
    SharedPreferences sharedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * user_session_id is read once in onCreate and appended to the profile, wallet and tier URLs.
     * device_id is this device's ANDROID_ID, which SingleDeviceLogin compares with the value the
     * server stored.
     */
    String user_session_id, device_id;
    /**
     * requestQueue carries the profile, tier, popup, wallet, slider and device requests.
     * mRequestQueue carries only the maintenance request, which is why onDestroy stops both.
     */
    RequestQueue requestQueue;
    RequestQueue mRequestQueue;
    /**
     * One Toast with a custom view, built in onCreate. Every error path writes into toast_text and
     * calls show, so a newer message replaces the text of this same toast rather than building
     * another.
     */
    Toast toast;
    TextView toast_text, totalCashWallet, totalPointWallet;
    /**
     * Holds the last "message" extra taken from a broadcast by the receiver.
     */
    String message;
    ViewPager2 NewPointSchemeRewardSlider, sliderActiveScheme;
    SliderBottomViewPager sliderBottomViewPager;
    /**
     * Handler created on the main thread and shared by both slider runnables. Each page change
     * removes the pending runnable before posting it again, so at most one advance per slider is
     * queued.
     */
    Handler handler = new Handler();
    /**
     * Model lists that the slider callbacks append to. They start empty and are not cleared here,
     * so each response item is added after whatever the list already holds.
     */
    ArrayList<NewPointSchemeSliderRewardModel> array_list_bottom_slider = new ArrayList<>();
    ArrayList<SchemeRewardModel> array_list_scheme_reward = new ArrayList<>();
    ArrayList<ActiveSchemeModel> Active_SchemeArraylist = new ArrayList<>();
    /**
     * Id of the channel that createNotificationChannel registers; notifications meant for that
     * channel must be posted with the same id.
     */
    private static final String CHANNEL_ID = "101";
    /**
     * Receives connectivity broadcasts between onStart and onStop, where it is registered and
     * unregistered.
     */
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    /**
     * Kept as a field by Home_Back_Press_Rating, which replaces it on every back press.
     */
    AlertDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing id gives "0", so the URLs built from it end in "/0" instead of failing on the
        // device; the server's reply to that id decides what the screen shows.
        user_session_id = sharedPreferences.getString("user_session_id", "0");
        NewPointSchemeRewardSlider = findViewById(R.id.ViewpagerImagesliderBottm);
        TierLevelImage = findViewById(R.id.TierLevelimage);
        level_up_text = findViewById(R.id.leveluptext);
        text_slider = findViewById(R.id.marqueeText);
        BlinkActiveText = findViewById(R.id.BlinkActiveText);
        progressBar_cash = findViewById(R.id.progressBar_cash);
        LevelUpCardView = findViewById(R.id.LevelUpCardView);
        textView_counter = findViewById(R.id.textViewcounter);
        card_view_point_to_cash = findViewById(R.id.cardviewpointtocash);
        Cash_Transaction_Card_view = findViewById(R.id.CashTransactionCardview);
        progressBar_points = findViewById(R.id.progressBar_point);
        bottomSlider = findViewById(R.id.pointSchemeViewpager);
        totalCashWallet = findViewById(R.id.total_cash_wallet);
        ActiveSchemeLinearLayout = findViewById(R.id.ActiveSchemeLinearLayout);
        totalPointWallet = findViewById(R.id.total_point_wallet);
        ScanFloatingActionButton = findViewById(R.id.fab);
        Category_recyclerView = findViewById(R.id.CatogaryrecyclerView);
        sliderActiveScheme = findViewById(R.id.SliderActive_Scheme);
        NotificationIcon = findViewById(R.id.NotificationIcon);
        // SingleDeviceLogin compares this value with the "device_id" in the profile response to
        // decide whether the session belongs to another device.
        device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        //-----------------------------------/*      custom toast layout*/-----------------------------------------------------------
        toast = new Toast(getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(this);
        View toastLayout = inflater.inflate(R.layout.custom_toast, null);
        toast_text = toastLayout.findViewById(R.id.custom_toast);
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_LONG);
        // ProfileApi must run before the other loaders below. It creates the requestQueue field,
        // and TotalCashWallet, ActiveSchemeSlider, NewPointSchemeRewardApi, BottomViewPager and
        // SingleDeviceLogin add to that field without creating a queue of their own. MarqueTextApi
        // and getPopupMessage_from_server create it only while it is unset.
        ProfileApi();
        //--------FirebaseAnalytics------------//
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs one select_content event with fixed item values each time the activity is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "some_test");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "TestUser");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        createNotificationChannel();
        getToken();
        // The same receiver is registered twice, locally for "filter_string" and with the system
        // for "com.a.gpademo". Either broadcast updates the counter, and onDestroy undoes both
        // registrations.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(receiver, new IntentFilter("filter_string"));
        registerReceiver(receiver, new IntentFilter("com.a.gpademo"));
        // A marquee TextView scrolls only while it is selected, so this lets the tier message
        // scroll once MarqueTextApi sets its text.
        text_slider.setSelected(true);
        BottomNavigation();
        MarqueTextApi();
        TotalCashWallet();
        CatogaryGridView();
        ActiveSchemeSlider();
        NewPointSchemeRewardApi();
        BottomViewPager();
        Go_To_Transaction_Activity();
        SingleDeviceLogin();
        BlinkText();
        HomeActivityAllClick_Listner();
        // Shows the popup dialog at once and then requests its content, so the dialog is visible
        // with its layout's default image and text until the response fills them.
        showPopupWindow();
        // Its progress dialog is shown after those of the other loaders, and its response can
        // cover the whole screen with a non-cancelable maintenance dialog.
        GetDataServerMainTeNance();
        // The counter starts at "0" on every creation; the receiver overwrites it when a broadcast
        // arrives.
        textView_counter.setText("0");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Fetches the profile and sends the user to EditProfile when it is incomplete. It creates
     * the shared request queue used by later loaders.
     */
    private void ProfileApi() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // The custom loader layout is set after show because the dialog builds its own layout when
        // first shown, which would replace a view set earlier.
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Same profile endpoint that SingleDeviceLogin calls; this callback reads only
        // "profile_status".
        String URL = AppConfig.BASE_URL + "auth/get-profile/" + user_session_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        if (response != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String profile_status = jsonObject.getString("profile_status");
                                // Only the exact string "0" sends the user to complete the
                                // profile, and the "route" extra tells EditProfile it was
                                // opened from home. A response without "profile_status" throws
                                // JSONException, which is only logged.
                                if (profile_status.equals("0")) {
                                    Intent intent = new Intent(HomeActivity.this, EditProfile.class);
                                    intent.putExtra("route", "home");
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // The Volley error's text goes into the shared toast and turns its text red. No
                // path sets the color back, so later messages in the same toast keep the last
                // color set.
                toast_text.setText(volleyError + "");
                toast_text.setTextColor(Color.RED);
                toast.show();
            }
        });
        // Bypasses Volley's response cache, so the profile state is fetched from the server on
        // every creation.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    private void GetDataServerMainTeNance() {
//----------------------Progressdbar---------------------------//
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        // Created here only while unset. In the shown code this queue carries only the maintenance
        // request.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL + "setting/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, hitURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The maintenance screen needs three matches: "result" equal to
                            // "success", "type" equal to "maintenance_mode" and "status" equal to
                            // "1". Any other status, such as "0", leaves the home screen usable. A
                            // missing key throws JSONException, which is shown in the toast.
                            if (jsonObject.getString("result").equals("success")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("maintenance_mode");
                                String type = jsonObject1.getString("type");
                                String status = jsonObject1.getString("status");
                                String msg = jsonObject1.getString("msg");
                                if (type.equals("maintenance_mode") && status.equals("1")) {
                                    Dialog dialog = new Dialog(HomeActivity.this);
                                    dialog.setContentView(R.layout.maintenance_popup);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // Non-cancelable and sized to match the window, the dialog
                                    // covers the whole screen and back does not dismiss it; its
                                    // close button is the way out.
                                    dialog.setCancelable(false);
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                    params.copyFrom(dialog.getWindow().getAttributes());
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    dialog.getWindow().setAttributes(params);
                                    ImageButton close = dialog.findViewById(R.id.verifiy_closebtn_msg);
                                    TextView msgpopup = dialog.findViewById(R.id.msg_maintanence);
                                    msgpopup.setText(msg);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Finishes this activity and every activity below it
                                            // in the task that shares its affinity, so closing the
                                            // notice leaves the app rather than returning to home.
                                            finishAffinity();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast_text.setText("Exception:" + e);
                            toast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast_text.setText(volleyError + "");
                toast_text.setTextColor(Color.RED);
                toast.show();
                progressDialog.dismiss();
            }
        });
        stringRequest.setShouldCache(false);
        // Sets a 60-second first timeout with one retry. Volley grows the timeout by itself times
        // the 1.0 multiplier, so the retry waits 120 seconds, and a silent server holds the loader
        // for about 180 seconds before the error listener runs.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        mRequestQueue.add(stringRequest);
    }


    @Override
    protected void onDestroy() {
        // Both receiver registrations made in onCreate are undone here, the system one first and
        // then the local one, because each was registered separately.
        unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Stops the queues' dispatcher threads with the screen.
        requestQueue.stop();
        mRequestQueue.stop();
        super.onDestroy();
    }

    private void getToken() {
        // Fetches the instance id token asynchronously and writes it to the error-level log under
        // the tag "Token"; nothing else in this class reads it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener((new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        Log.e("Token", instanceIdResult.getToken());
                    }
                }));
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "firebaseNotificationChannel";
            String description = "This is the channel to receiver firebase notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // CHANNEL_ID is the id under which the channel is registered.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void HomeActivityAllClick_Listner() {
        // Each of the three targets starts one screen without extras: the floating button opens
        // Couponscan, the level card LevelActivity and the bell icon NotificationNew.
        ScanFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Couponscan.class);
                startActivity(intent);
            }
        });
        LevelUpCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
                startActivity(intent);
            }
        });
        NotificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NotificationNew.class);
                startActivity(intent);
            }
        });
    }

    private void BlinkText() {
        // Fades level_up_text from transparent to opaque over 1000 ms and back, without end, so
        // one blink takes 2 seconds; the 20 ms offset delays the first fade.
        Animation anim2 = new AlphaAnimation(0.0f, 1.0f);
        anim2.setDuration(1000);
        anim2.setStartOffset(20);
        anim2.setRepeatMode(Animation.REVERSE);
        anim2.setRepeatCount(Animation.INFINITE);
        level_up_text.startAnimation(anim2);
        // BlinkActiveText uses 500 ms per fade, so it blinks twice as fast as the level text, once
        // per second.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        BlinkActiveText.startAnimation(anim);
    }

    private void showPopupWindow() {
        // The popup's views are kept in fields because getPopupMessage_from_server fills
        // popMessageTextView and popupImage later, from its response callback.
        View alertCustom_dialog = LayoutInflater.from(this).inflate(R.layout.custom_popup_layout, null);
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
        alert.setView(alertCustom_dialog);
        cancel = alertCustom_dialog.findViewById(R.id.cancel_button);
        popupImage = alertCustom_dialog.findViewById(R.id.popupImage);
        popMessageTextView = alertCustom_dialog.findViewById(R.id.tv);
        final androidx.appcompat.app.AlertDialog dialog = alert.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Requested after show, so a slow or failed request leaves the dialog open with its
        // default content until the cancel button dismisses it.
        getPopupMessage_from_server();
    }

    private void getPopupMessage_from_server() {
        // Creates the shared queue only if ProfileApi has not already done so.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        final String url = AppConfig.BASE_URL_V2 + "get-popup-message";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Text and image are filled only when "result" is "success"; other
                            // results leave the popup unchanged, and a missing key is only logged.
                            // Picasso loads the image URL asynchronously into the dialog's image
                            // view.
                            if (jsonObject.getString("result").equals("success")) {
                                String imagePopup = jsonObject.getString("image");
                                String message = jsonObject.getString("msg");
                                popMessageTextView.setText(message);
                                Picasso.get().load(imagePopup).into(popupImage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast_text.setText("" + volleyError);
                toast.show();
            }
        });
        request.setShouldCache(false);
        // Same policy as the maintenance request: a 60-second first timeout and one retry at 120
        // seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, 1, 1.0f);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    private void BottomNavigation() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Marks the home item as selected before the listener below is attached, so this call does
        // not run that listener.
        bottomNavigationView.setSelectedItemId(R.id.home);
        // A null tint list shows each menu icon in its drawable's own colors instead of the view's
        // tint.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tapped item as selected. The home item and any other id
                // reach return false, which leaves the selection where it was.
                switch (item.getItemId()) {
                    case R.id.reward:
                        // Opens a fixed channel page pinned to one app package through setPackage,
                        // so the system offers no choice of app; NEW_TASK starts it in a task of
                        // its own.
                        Intent intent_link = new Intent(Intent.ACTION_VIEW, Uri.parse("https" + "://www.youtube.com/@ExampleChannel"));
                        intent_link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_link.setPackage("com.google.android.youtube");
                        startActivity(intent_link);
                        return true;
                    case R.id.WhatsappHelp:
                        String number = "+91 0000000000";
                        // Builds a chat link for the fixed help number and lets the system choose
                        // the app that handles it.
                        String url = "https://api.whatsapp.com/send?phone=" + number;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        return true;
                    case R.id.profile:
                        startActivity(new Intent(HomeActivity.this, DrawerItemData.class));
                        // Zero enter and exit animations switch to the profile screen without a
                        // transition.
                        overridePendingTransition(0, 0);
                        return true;
                }
                return false;
            }
        });
    }

    private void MarqueTextApi() {
        // Called from onCreate on the main thread, where runOnUiThread runs the block at once
        // instead of posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);
                progressDialog.show();
                progressDialog.setContentView(R.layout.customloader);
                progressDialog.setCancelable(false);
                // In onCreate ProfileApi has already set the queue by this point, so this only
                // creates one when the block runs without it.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(HomeActivity.this);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final String url = AppConfig.BASE_URL_V2 + "get-tier-system-notification/" + user_session_id;
                StringRequest request = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                if (response != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // On "success" the tier icon and plain message are set. On
                                        // API 24 and above the message is parsed again as HTML and
                                        // replaces the plain text, and the tier name is set only
                                        // on those versions, so below API 24 level_up_text keeps
                                        // its layout text.
                                        if (jsonObject.getString("result").equals("success")) {
                                            String current_tier = jsonObject.getString("current_level");
                                            String level_msg = jsonObject.getString("level_msg");
                                            String current_level_icon = jsonObject.getString("current_level_icon");
                                            Picasso.get().load(current_level_icon).into(TierLevelImage);
                                            text_slider.setText(level_msg);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                text_slider.setText(Html.fromHtml(level_msg, Html.FROM_HTML_MODE_LEGACY));
                                                level_up_text.setText(Html.fromHtml(current_tier), TextView.BufferType.SPANNABLE);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        toast_text.setText("Exception:" + e);
                                        toast.show();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        toast_text.setText(volleyError + "");
                        toast_text.setTextColor(Color.RED);
                        toast.show();
                    }
                });
                request.setShouldCache(false);
                requestQueue.add(request);
            }

        });

    }

    public void TotalCashWallet() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String url = AppConfig.BASE_URL + "get-home-wallet/" + user_session_id;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // The spinners are swapped for the wallet texts as soon as any response
                        // arrives, before parsing, so an unexpected body still shows the texts
                        // with their layout values.
                        progressBar_cash.setVisibility(View.GONE);
                        progressBar_points.setVisibility(View.GONE);
                        totalCashWallet.setVisibility(View.VISIBLE);
                        totalPointWallet.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("result").equals("success")) {
                                String cash_wallet = jsonObject.getString("cash_wallet");
                                String point_wallet = jsonObject.getString("point_wallet");
                                // Both values are parsed as HTML and set only on API 24 and above;
                                // older versions keep the layout text even after a successful
                                // response.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    totalCashWallet.setText(Html.fromHtml(cash_wallet), TextView.BufferType.SPANNABLE);
                                    totalPointWallet.setText(Html.fromHtml(point_wallet), TextView.BufferType.SPANNABLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast_text.setText("Exception:" + e);
                            toast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                toast_text.setText(volleyError + "");
                toast_text.setTextColor(Color.RED);
                toast.show();
            }
        });
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void CatogaryGridView() {
        // Three columns over the six entries below give two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        Category_recyclerView.setLayoutManager(gridLayoutManager);
        // List order fixes the positions handled in the click switch: 0 point scheme, 1 coupon
        // scan, 2 claim history, 3 wallet to bank, 4 manual entry, 5 withdrawal. Reordering the
        // list without updating the switch sends taps to the wrong screen.
        List<CategoryModelHome> models = new ArrayList<>();
        models.add(new CategoryModelHome(R.drawable.pointscheme_gif, R.string.pointscheme));
        models.add(new CategoryModelHome(R.drawable.rqcodegif, R.string.couponscan));
        models.add(new CategoryModelHome(R.drawable.reportgif, R.string.mypointclaim));
        models.add(new CategoryModelHome(R.drawable.wallettobankgif, R.string.wallettobank));
        models.add(new CategoryModelHome(R.drawable.manualentrygif, R.string.manualentry));
        models.add(new CategoryModelHome(R.drawable.withdrawalgif, R.string.mywithdrawal));
        CatogoryAdapterHome recycleAdapter = new CatogoryAdapterHome(models);
        Category_recyclerView.setAdapter(recycleAdapter);
        recycleAdapter.notifyDataSetChanged();
        recycleAdapter.setonclick(new RecyclerInterfaceHome() {
            @Override
            public void onclick(int position) {
                // Cases are matched by position value, not by their order here. Every case except
                // 0 opens its screen with the fade animations passed as ActivityOptions.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(getApplicationContext(), PointSchemeActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(HomeActivity.this, Redeem.class);
                        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
                        // Redeem gets the "upivisiable" extra set to "upikey"; no other category
                        // passes an extra.
                        intent.putExtra("upivisiable", "upikey");
                        startActivity(intent, activityOptions.toBundle());
                        break;
                    }
                    case 4: {
                        Intent intent = new Intent(getApplicationContext(), ManualQrCode.class);
                        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, activityOptions.toBundle());
                        break;
                    }
                    case 5: {
                        Intent intent = new Intent(getApplicationContext(), Withdrawal.class);
                        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, activityOptions.toBundle());
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(getApplicationContext(), Couponscan.class);
                        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, activityOptions.toBundle());
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getApplicationContext(), PointClaimHistory.class);
                        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, activityOptions.toBundle());
                        break;
                    }
                }
            }
        });
    }

    /**
     * Adds to requestQueue from ProfileApi. Its loader stays up until this request returns or
     * fails.
     */
    private void ActiveSchemeSlider() {
        final ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The path ends in the literal text "null", which is sent as it is.
        String url = AppConfig.BASE_URL_V2 + "get-scheme/null";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A "success" reply makes the scheme section visible even when
                                // "datas" is empty; any other result hides it. A missing "datas",
                                // "scheme_image" or "id" throws JSONException, which is shown in
                                // the toast, and the items read before it stay in the list.
                                if (jsonObject.getString("result").equals("success")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                                    ActiveSchemeLinearLayout.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject_s = jsonArray.getJSONObject(i);
                                        ActiveSchemeModel activeSchemeModel = new ActiveSchemeModel();
                                        final String images = jsonObject_s.getString("scheme_image");
                                        int id = jsonObject_s.getInt("id");
                                        activeSchemeModel.setId(id);
                                        activeSchemeModel.setImage(images);
                                        Active_SchemeArraylist.add(activeSchemeModel);
                                        // Each pass sets a new adapter over the list built so far
                                        // and applies the pager settings again, so after the loop
                                        // the pager shows every parsed item.
                                        sliderActiveScheme.setAdapter(new SliderActiveSchemeAdapter(Active_SchemeArraylist, sliderActiveScheme, getApplicationContext()));
                                        sliderActiveScheme.setClipToPadding(false);
                                        sliderActiveScheme.setClipChildren(false);
                                        // Keeps three pages on each side attached, and with
                                        // clipping turned off the neighbouring pages show beside
                                        // the current one.
                                        sliderActiveScheme.setOffscreenPageLimit(3);
                                        // Child 0 of a ViewPager2 is its inner RecyclerView;
                                        // turning off its over-scroll removes the edge glow when
                                        // swiping past the first or last page.
                                        sliderActiveScheme.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                                        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
                                        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
                                        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
                                            @Override
                                            public void transformPage(@NonNull View page, float position) {
                                                // Scales page height by distance from the center
                                                // with r = 1 - |position|. The centered page (0)
                                                // gets 1.0, a page halfway off (0.5) gets 0.925 and
                                                // an adjacent page (1) gets 0.85.
                                                final float r = 1 - Math.abs(position);
                                                page.setScaleY(0.15f * r + 0.85f);
                                            }
                                        });
                                        sliderActiveScheme.setPageTransformer(compositePageTransformer);
                                        sliderActiveScheme.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                            @Override
                                            public void onPageSelected(int position) {
                                                super.onPageSelected(position);
                                                // Each selection cancels the pending advance and
                                                // schedules a new one in 3000 ms, so a manual swipe
                                                // restarts the wait and the runnable's own page
                                                // change schedules the next step.
                                                handler.removeCallbacks(ActiveScheme_modelRunnable);
                                                handler.postDelayed(ActiveScheme_modelRunnable, 3000);
                                            }
                                        });
                                    }

                                } else {
                                    ActiveSchemeLinearLayout.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                toast_text.setText("Exception:" + e);
                                toast.show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                toast_text.setText(volleyError + "");
                toast_text.setTextColor(Color.RED);
                toast.show();
            }
        });
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Adds to requestQueue from ProfileApi and fills the reward slider from the "reward_image"
     * values.
     */
    private void NewPointSchemeRewardApi() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String url = AppConfig.BASE_URL_V2 + "get-scheme-reward-slider";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("result").equals("success")) {
                                    // "datas" is read as text and parsed again, which accepts an
                                    // array sent either as a JSON array or as a string holding
                                    // one.
                                    String datas = jsonObject.getString("datas");
                                    JSONArray mJsonArray = new JSONArray(datas);
                                    for (int i = 0; i < mJsonArray.length(); i++) {
                                        JSONObject jsonObject_s = mJsonArray.getJSONObject(i);
                                        NewPointSchemeSliderRewardModel newPointSchemeSliderModel = new NewPointSchemeSliderRewardModel();
                                        final String images = jsonObject_s.getString("reward_image");
                                        newPointSchemeSliderModel.setImage(images);
                                        array_list_bottom_slider.add(newPointSchemeSliderModel);
                                        NewPointSchemeRewardSlider.setAdapter(new NewPointSchemeSliderRewardAdapter(array_list_bottom_slider, NewPointSchemeRewardSlider, getApplicationContext()));
                                        NewPointSchemeRewardSlider.setClipToPadding(false);
                                        NewPointSchemeRewardSlider.setClipChildren(false);
                                        // The offscreen limit equals the item count; for 5
                                        // rewards, 5 pages on each side stay attached, so every
                                        // page stays laid out. Inside the loop the count is at
                                        // least 1, which the pager requires.
                                        NewPointSchemeRewardSlider.setOffscreenPageLimit(mJsonArray.length());
                                        NewPointSchemeRewardSlider.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                                        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
                                        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
                                        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
                                            @Override
                                            public void transformPage(@NonNull View page, float position) {
                                                // Same vertical scaling as the active-scheme pager:
                                                // 1.0 at the center and 0.85 one page away.
                                                final float r = 1 - Math.abs(position);
                                                page.setScaleY(0.15f * r + 0.85f);
                                            }
                                        });
                                        NewPointSchemeRewardSlider.setPageTransformer(compositePageTransformer);
                                        NewPointSchemeRewardSlider.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                            @Override
                                            public void onPageSelected(int position) {
                                                super.onPageSelected(position);
                                                // Restarts the 3000 ms wait for
                                                // NewPointSchemeSliderModelRunnable on each
                                                // selection, in the same way as the active-scheme
                                                // slider.
                                                handler.removeCallbacks(NewPointSchemeSliderModelRunnable);
                                                handler.postDelayed(NewPointSchemeSliderModelRunnable, 3000);
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                toast_text.setText("Exception:" + e);
                                toast.show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                toast_text.setText(volleyError + "");
                toast_text.setTextColor(Color.RED);
                toast.show();
            }
        });
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * The auto-cycling event slider is set up before the request, so it starts with an empty
     * adapter and shows slides as they are added.
     */
    private void BottomViewPager() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        sliderBottomViewPager = new SliderBottomViewPager(this);
        bottomSlider.setSliderAdapter(sliderBottomViewPager);
        bottomSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        bottomSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        bottomSlider.setAutoCycleDirection(2);
        // Once it has slides, auto-cycling moves to the next one every 4 seconds.
        bottomSlider.setScrollTimeInSec(4);
        bottomSlider.setAutoCycle(true);
        bottomSlider.startAutoCycle();
        String url = AppConfig.BASE_URL + "get-slider/event";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("result").equals("success")) {
                                    String datas = jsonObject.getString("datas");
                                    JSONArray mJsonArray = new JSONArray(datas);
                                    for (int i = 0; i < mJsonArray.length(); i++) {
                                        JSONObject jsonObject_s = mJsonArray.getJSONObject(i);
                                        SchemeRewardModel schemeRewardModel = new SchemeRewardModel();
                                        final String images = jsonObject_s.getString("slider_image");
                                        schemeRewardModel.setImage(images);
                                        array_list_scheme_reward.add(schemeRewardModel);
                                        schemeRewardModel.setImage(images);
                                        // Each "slider_image" is added to the adapter as it is
                                        // parsed, so slides appear one by one; the same model also
                                        // goes into array_list_scheme_reward.
                                        sliderBottomViewPager.addItem(schemeRewardModel);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                toast_text.setText("Exception:" + e);
                                toast.show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                toast_text.setText(volleyError + "");
                toast.show();
            }
        });
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Both wallet cards open TransactionActivity with the same three extras and differ in which
     * tab key carries a value.
     */
    private void Go_To_Transaction_Activity() {
        card_view_point_to_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_point = new Intent(getApplicationContext(), TransactionActivity.class);
                // The extras hold the literal text "null", not a Java null, so the receiving
                // screen gets a non-null string for each key. The point card sets "tabkey2" to
                // "pointkey".
                intent_point.putExtra("tabkey1", "null");
                intent_point.putExtra("tabkey2", "pointkey");
                intent_point.putExtra("backpoint", "null");
                startActivity(intent_point);
            }
        });
        Cash_Transaction_Card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_cash = new Intent(getApplicationContext(), TransactionActivity.class);
                // The cash card sets "tabkey1" to "cashkey" and leaves the other two keys as the
                // text "null".
                intent_cash.putExtra("tabkey1", "cashkey");
                intent_cash.putExtra("tabkey2", "null");
                intent_cash.putExtra("backpoint", "null");
                startActivity(intent_cash);
            }
        });
    }

    /**
     * Requests the same profile endpoint as ProfileApi, here to compare the device id stored on
     * the server with this device's id.
     */
    private void SingleDeviceLogin() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String url = AppConfig.BASE_URL + "auth/get-profile/" + user_session_id;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String exist_device_id = jsonObject.getString("device_id");
                            // The comparison is exact and case-sensitive, and any difference opens
                            // the blocking logout dialog. A missing "device_id" key throws
                            // JSONException, which is only logged, so no dialog appears.
                            if (!exist_device_id.equals(device_id)) {
                                auto_logout_alert();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                toast_text.setText(volleyError + "");
                toast_text.setTextColor(Color.RED);
                toast.show();
            }
        });
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Cancelable is set to false on both the builder and the dialog, so back does not close it;
     * the logout button is the way out.
     */
    private void auto_logout_alert() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The content view is set after show because the dialog lays out its own content when
        // first shown; findViewById then searches the replaced layout.
        alertDialog.setContentView(R.layout.userloginyouaccount);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        Button LogoutButton = alertDialog.findViewById(R.id.LogoutButton);
        LogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the session id, mobile and type. apply writes them in the background,
                // and a later onCreate of this screen reads the session id as "0".
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("user_session_id");
                editor.remove("user_mobile");
                editor.remove("user_type");
                editor.apply();
                Intent intent_login = new Intent(HomeActivity.this, LoginActivity.class);
                ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(HomeActivity.this, R.anim.fadein, R.anim.fadeout);
                startActivity(intent_login, activityOptions.toBundle());
                // Finishing takes home off the back stack, so back from the login screen does not
                // return to the signed-out home.
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connectivity broadcasts reach networkChangeListener only while the screen is started.
        // onStop unregisters it, which keeps the registration balanced across start and stop
        // cycles.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeListener, intentFilter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not close the screen; it shows the
        // rate-or-quit dialog.
        Home_Back_Press_Rating();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields null, which the TextView shows as empty text.
            message = intent.getStringExtra("message");
            textView_counter.setText(message);
        }
    };
    private Runnable NewPointSchemeSliderModelRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward. When the page changes, the callback registered in
            // NewPointSchemeRewardApi posts this runnable again after 3000 ms.
            NewPointSchemeRewardSlider.setCurrentItem(NewPointSchemeRewardSlider.getCurrentItem() + 1);
        }
    };

    private Runnable ActiveScheme_modelRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward. When the page changes, the callback registered in
            // ActiveSchemeSlider posts this runnable again after 3000 ms.
            sliderActiveScheme.setCurrentItem(sliderActiveScheme.getCurrentItem() + 1);
        }
    };

    private void Home_Back_Press_Rating() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(HomeActivity.this);
        } else {
            builder = new AlertDialog.Builder(HomeActivity.this, -3);
        }
        // The dialog keeps the builder's default cancelable setting, so back dismisses it and
        // leaves home open.
        builder.setTitle("Thank You");
        builder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feed back ");
        builder.setNegativeButton("RATE US", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // RATE US opens the store listing built from this app's own package name; the
                // dialog closes on the click.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https" + "://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName()));
                startActivity(intent);
            }
        });
        builder.setPositiveButton("QUIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish ends this screen, and finishAffinity ends every activity below it in the
                // task with the same affinity, closing the app's stack.
                finish();
                finishAffinity();
            }
        });
        builder.show();
    }
}
