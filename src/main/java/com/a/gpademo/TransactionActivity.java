/*
 * Hosts a tab bar in which the tab at index i shows fragment i, inside one shared container.
 * Subclasses can override the title, the labels, the fragments and the start tab. The loop indexes
 * labels by fragment position, so getTabLabels must return at least as many entries as
 * createFragments. Selecting a tab shows its fragment and unselecting it hides that fragment, so
 * one fragment is visible at a time. The start tab is selected only after the listener is
 * attached.
 */
package com.a.gpademo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * The wallet histories in two tabs, Cash and Points, over one fragment container. The extras
 * "tabkey1" = "cashkey" or "tabkey2" = "pointkey" choose the tab it opens on.
 */
public class TransactionActivity extends AppCompatActivity {
    TabLayout tabLayout;
    /**
     * fragments[i] belongs to tab i, and the listener looks fragments up in this array by tab
     * position.
     */
    Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getTitleRes());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tab_layout);
        int[] labels = getTabLabels();
        fragments = createFragments();
        // Every tab's fragment is added once and only shown or hidden, so each loads its list once.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Passing false stops the first tab added from being selected automatically. That
            // selection would fire before the listener exists and before the fragments are in the
            // manager.
            tabLayout.addTab(tabLayout.newTab().setText(labels[i]), false);
            transaction.add(R.id.fragment_container, fragments[i]).hide(fragments[i]);
        }
        // commitNow adds the hidden fragments at once, so the show and hide transactions run by
        // the listener find them already attached.
        transaction.commitNow();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().show(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().hide(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting here, after the listener is registered, makes onTabSelected show the start
        // fragment. Until this point every fragment is hidden.
        tabLayout.getTabAt(getStartTab()).select();
    }

    protected int getTitleRes() {
        return R.string.transactions;
    }

    /**
     * The loop in onCreate reads this array by fragment index, so its length must be at least the
     * number of fragments.
     */
    protected int[] getTabLabels() {
        return new int[]{R.string.cash, R.string.points};
    }

    protected Fragment[] createFragments() {
        return new Fragment[]{new CashTransaction_Fragment(), new PointTransaction()};
    }

    /**
     * Cash unless "tabkey2" is "pointkey".
     */
    protected int getStartTab() {
        // Calling equals on the literal makes a missing extra (null) fall back to index 0.
        // "tabkey1" is never read.
        return "pointkey".equals(getIntent().getStringExtra("tabkey2")) ? 1 : 0;
    }
}
