/*
 * Builds the profile menu and routes taps by row position. The rows are built in the same order as
 * TARGETS, so a position below TARGETS.length opens that screen. The one row past the end, logout,
 * clears the stored session keys and returns to the login screen.
 */
package com.a.gpademo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.adapter.RecycleAdapter;
import com.a.gpademo.models.Model;

import java.util.ArrayList;

/**
 * The profile tab of the bottom navigation: a menu of the account screens, and logout.
 */
public class DrawerItemData extends AppCompatActivity implements Recycleinterface {
    /**
     * The screen each menu row opens, in row order; the last row, logout, opens none.
     */
    private static final Class<?>[] TARGETS = {Profileshow.class, ChangePassword.class, ChooseLanguage.class,
            SchemeActivity.class, FarmerActivity.class, SupportandHelp.class, NeedSupport.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_item_data);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.Profiletoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Row order must match TARGETS: rows 0 to 6 open its seven screens and row 7 is logout.
        ArrayList<Model> models = new ArrayList<>();
        models.add(new Model(R.drawable.profilegif, R.string.my_profile));
        models.add(new Model(R.drawable.passwordgif, R.string.ChangePasswordtoolbar));
        models.add(new Model(R.drawable.languagegif, R.string.choselang));
        models.add(new Model(R.drawable.schemegif, R.string.Schemetoolbar));
        models.add(new Model(R.drawable.farmergif, R.string.farmer_rewards));
        models.add(new Model(R.drawable.supportgif, R.string.Supporttoolbar));
        models.add(new Model(R.drawable.needsupportgif, R.string.need_support));
        models.add(new Model(R.drawable.logoutgif, R.string.logout));
        RecyclerView recyclerView = findViewById(R.id.drawer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleAdapter recycleAdapter = new RecycleAdapter(models);
        // The adapter reports taps back to this screen's onclick.
        recycleAdapter.setonclick(this);
        recyclerView.setAdapter(recycleAdapter);
    }

    @Override
    public void onclick(int position) {
        // Position 7 falls past TARGETS.length, the only way to reach the logout steps below.
        if (position < TARGETS.length) {
            startActivity(new Intent(DrawerItemData.this, TARGETS[position]));
            return;
        }
        // Logout removes the same keys as the home screen's logout.
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        // Removing the session id means screens that read it fall back to their default "0".
        editor.remove("user_session_id");
        editor.remove("user_mobile");
        editor.remove("user_type");
        editor.apply();
        startActivity(new Intent(DrawerItemData.this, LoginActivity.class));
        // Finishing the menu means back from the login screen does not return to it.
        finish();
    }
}
