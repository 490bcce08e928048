/*
 * Drives the farmer section end to end against the test backend: the home screen's profile menu
 * (row 4) opens FarmerActivity, whose list opens the rewards (row 0), cashback (row 1) and
 * coupon-scan (row 2) screens. The first test scans a reward code and a cashback code before
 * visiting the other two screens, so their totals already include the scan. The second switches to
 * user 2, who has earned nothing, and checks the empty states. Every test starts signed in as user
 * 1.
 */
package com.a.gpademo;

import static com.a.gpademo.CouponTest.scanned;
import static com.a.gpademo.CouponTest.scanner;
import static com.a.gpademo.CouponTest.tap;
import static com.a.gpademo.CouponTest.text;
import static com.a.gpademo.CouponTest.texts;
import static com.a.gpademo.CouponTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.a.gpademo.host.Host;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The farmer menu and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmerTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        signIn("1");
    }

    @Test
    public void farmerMenuScansThenShowsRewardsAndCashback() throws Exception {
        HomeActivity home = CouponTest.home();
        home.findViewById(R.id.profile).performClick();
        Activity drawer = Host.follow(home);
        tap(drawer, R.id.drawer_list, 4);
        Activity farmer = Host.follow(drawer);
        assertEquals(FarmerActivity.class, farmer.getClass());
        // The slider is filled from the server answer, so the test waits for its two pages before
        // reading the screen's texts.
        assertTrue(Host.waitUntil(() -> ((FarmerActivity) farmer).adaptersliderfarmer.getCount() == 2));
        assertEquals(List.of("Farmer Rewards", "My Rewards", "Cashback", "Coupon Scan"), texts(farmer.getWindow().getDecorView()));

        tap(farmer, R.id.farmer_recycler, 2);
        Activity scan = Host.follow(farmer);
        // Two codes go through the scanner, with scan_button pressed between them and
        // submit_button after. The popup must then list each code with its value: 50 for the
        // reward code and 20.00 for the cashback code.
        scanned(scan, scanner(scan), "FRM10001");
        scan.findViewById(R.id.scan_button).performClick();
        scanned(scan, scanner(scan), "CSH10003");
        scan.findViewById(R.id.submit_button).performClick();
        assertTrue(CouponTest.popup().containsAll(List.of("FRM10001", "50", "CSH10003", "20.00")));
        // Back from the scan screen just finishes it, unlike the rewards and cashback screens
        // below, which start FarmerActivity again.
        scan.onBackPressed();
        assertTrue(scan.isFinishing());

        tap(farmer, R.id.farmer_recycler, 0);
        Activity rewards = Host.follow(farmer);
        // 250 is the 200 of FRM10000, already in the server's data, plus the 50 just earned by
        // FRM10001; the list below shows the new scan above the old one.
        assertTrue(Host.waitUntil(() -> text(rewards, R.id.balance_cashback).equals("250")));
        tap(rewards, R.id.myreward_farmer, 0);
        assertEquals(List.of("My Rewards", "Total Rewards", "250", "Coupon Scan", "Kisan Seeds", "50", "FRM10001", "Kisan Seeds", "200", "FRM10000"),
                texts(rewards.getWindow().getDecorView()));
        // Back here does not simply return: it starts FarmerActivity anew, as the next started
        // intent shows.
        rewards.onBackPressed();
        assertEquals(FarmerActivity.class.getName(), shadowOf(rewards).getNextStartedActivity().getComponent().getClassName());

        tap(farmer, R.id.farmer_recycler, 1);
        Activity cashback = Host.follow(farmer);
        // The cashback balance holds only the 20.00 from CSH10003, scanned above.
        assertTrue(Host.waitUntil(() -> text(cashback, R.id.balance_cashback).equals("20.00")));
        tap(cashback, R.id.recycle_cashback, 0);
        List<String> shown = texts(cashback.getWindow().getDecorView());
        assertEquals(List.of("Royalty", "Total Cashback", "20.00", "CSH10003"), shown.subList(0, 4));
        // The text at index 4 is not checked; the sixth and last text repeats 20.00.
        assertEquals("20.00", shown.get(5));
        assertEquals(6, shown.size());
        // The toolbar's up button, like back on the rewards screen, leads on by starting
        // FarmerActivity.
        shadowOf(cashback).clickMenuItem(android.R.id.home);
        assertEquals(FarmerActivity.class.getName(), shadowOf(cashback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void farmerScreensWithNothingEarnedShowNoRecords() throws Exception {
        // User 2 has no scans, so each total below reads 0; the farmer screen is launched directly
        // rather than through the menu.
        session("2");
        Activity farmer = Host.launch(new Intent(RuntimeEnvironment.getApplication(), FarmerActivity.class));
        tap(farmer, R.id.farmer_recycler, 0);
        Activity rewards = Host.follow(farmer);
        assertTrue(Host.waitUntil(() -> text(rewards, R.id.balance_cashback).equals("0")));
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.farmer_norewardimg).getVisibility());
        assertEquals(View.GONE, rewards.findViewById(R.id.myreward_farmer).getVisibility());
        // With no rewards, the scan card is the way on, and it opens Couponscan.
        rewards.findViewById(R.id.cardviewscan_farmer).performClick();
        assertEquals(Couponscan.class.getName(), shadowOf(rewards).getNextStartedActivity().getComponent().getClassName());

        tap(farmer, R.id.farmer_recycler, 1);
        Activity cashback = Host.follow(farmer);
        assertTrue(Host.waitUntil(() -> text(cashback, R.id.balance_cashback).equals("0")));
        assertEquals("No cashback yet", toast());
        assertEquals(View.VISIBLE, cashback.findViewById(R.id.farmer_cashbackimg).getVisibility());
        assertEquals(View.GONE, cashback.findViewById(R.id.recycle_cashback).getVisibility());
        cashback.onBackPressed();
        assertEquals(FarmerActivity.class.getName(), shadowOf(cashback).getNextStartedActivity().getComponent().getClassName());
    }
}
