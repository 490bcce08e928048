/*
 * Fetches the active schemes from the v2 get-scheme endpoint and pages them in a ViewPager2. The
 * adapter is set only on "success". The pager jumps to the scheme whose id equals the scheme_id
 * extra, or stays on the first page.
 */
package com.a.gpademo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.a.gpademo.adapter.SliderActiveSchemeAdapter;
import com.a.gpademo.config.AppConfig;
import com.a.gpademo.models.ActiveSchemeModel;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The active point schemes as pages; tapping one opens PointSchemeDetail. An optional int extra
 * "scheme_id" opens on that scheme's page.
 */
public class PointSchemeActivity extends ServerScreenActivity {
    ViewPager2 viewPager;
    TextView emptyText;
    ArrayList<ActiveSchemeModel> schemes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_point_scheme, R.string.pointscheme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.point_scheme_viewpager);
        emptyText = findViewById(R.id.point_scheme_empty);

        // With no extra the default -1 is compared with each id; when nothing matches, start stays
        // 0.
        final int schemeId = getIntent().getIntExtra("scheme_id", -1);
        // The last path segment is the literal text "null", sent as written.
        request(AppConfig.BASE_URL_V2 + "get-scheme/null", null, jsonObject -> {
            if (jsonObject.getString("result").equals("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                int start = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    ActiveSchemeModel activeSchemeModel = new ActiveSchemeModel();
                    activeSchemeModel.setId(jsonArray.getJSONObject(i).getInt("id"));
                    activeSchemeModel.setImage(jsonArray.getJSONObject(i).getString("scheme_image"));
                    // With ids 3, 7, 9 and extra 7, start becomes 1; if ids repeat, the last match
                    // wins.
                    if (activeSchemeModel.getId() == schemeId) {
                        start = i;
                    }
                    schemes.add(activeSchemeModel);
                }
                viewPager.setAdapter(new SliderActiveSchemeAdapter(schemes, viewPager, getApplicationContext()));
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(start, false);
            }
            // The empty text shows when no scheme was added, including on a non-success result.
            emptyText.setVisibility(schemes.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
