/*
 * Shows a three-item farmer menu under a banner slider. The slider starts empty and gains slides
 * only when the get-slider/farmer answer arrives with result "success". Grid taps come back
 * through onclick, whose position picks a screen from TARGETS in the order the menu rows were
 * added.
 */
package com.a.gpademo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.Adapterrecyclefarmer;
import com.a.gpademo.adapter.Adaptersliderfarmer;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.modelrecylefarmer;
import com.a.gpademo.models.modelsliderfarmer;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The farmer menu: a banner slider from get-slider/farmer and a grid that opens the farmer's
 * rewards, cashback and coupon scan.
 */
public class FarmerActivity extends ServerScreenActivity implements Recycleinterface {
    /**
     * The screen each grid entry opens, in grid order.
     */
    private static final Class<?>[] TARGETS = {myrewardfarmer.class, CashbackActivity.class, Couponscan.class};
    /**
     * Kept in a field so the answer callback can add slides to the slider already on screen.
     */
    Adaptersliderfarmer adaptersliderfarmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.farmer_rewards);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SliderView sliderView = findViewById(R.id.farmer_slider);
        adaptersliderfarmer = new Adaptersliderfarmer(this);
        sliderView.setSliderAdapter(adaptersliderfarmer);
        // The slider moves on every four seconds once slides arrive.
        sliderView.setScrollTimeInSec(4);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

        // Menu order must match TARGETS: rewards, cashback, then coupon scan.
        ArrayList<modelrecylefarmer> menu = new ArrayList<>();
        menu.add(new modelrecylefarmer(R.drawable.farmerrewardgif, R.string.myrewardtoolbar));
        menu.add(new modelrecylefarmer(R.drawable.cashbackgif, R.string.cashback));
        menu.add(new modelrecylefarmer(R.drawable.rqcodegif, R.string.couponscan));
        RecyclerView recyclerView = findViewById(R.id.farmer_recycler);
        // Three columns put all three entries on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new Adapterrecyclefarmer(menu, this, this));

        StringRequest request = new StringRequest(Request.Method.GET, AppConfig.BASE_URL + "get-slider/farmer", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("result").equals("success")) {
                    // datas is read as text and parsed again, which accepts an array value or an
                    // array held in a string.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("datas"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        modelsliderfarmer slide = new modelsliderfarmer();
                        slide.setImage(jsonArray.getJSONObject(i).getString("slider_image"));
                        adaptersliderfarmer.addItem(slide);
                    }
                }
            } catch (JSONException e) {
                // A malformed answer is only logged; slides added before the failure stay shown.
                e.printStackTrace();
            }
        }, error -> {
        });
        // Caching is off so each visit fetches current slides.
        request.setShouldCache(false);
        // Kept in the inherited field so onDestroy stops this queue with the screen.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    public void onclick(int position) {
        // The position must be 0 to 2, the three entries of TARGETS and of the grid.
        startActivity(new Intent(FarmerActivity.this, TARGETS[position]));
    }
}
