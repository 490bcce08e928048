/*
 * Tests coupons entered on ManualQrCode or scanned on Couponscan, with user "1" signed in. They
 * check the toasts, the tab the rewards screen opens on, and the wallets in the server data. Typed
 * codes go through redeem, which submits, waits for a toast and follows the screen started. Scans
 * are fed in by taking the scanner intent that the scan screen started for a result and handing
 * back a SCAN_RESULT. popup then waits for the results dialog, reads it and closes it.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.host.Host;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Coupons entered by hand or scanned, and the rewards screen they open.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        signIn("1");
    }

    static HomeActivity home() {
        HomeActivity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The wallet text comes from a server request, so this waits until it is non-empty; the
        // wait's result isn't asserted, so on timeout the screen is returned anyway.
        Host.waitUntil(() -> !((TextView) home.findViewById(R.id.total_point_wallet)).getText().toString().isEmpty());
        return home;
    }

    /** Taps the row at the position of a list, laying it out first as the screen would. */
    static void tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measures at 480 pixels wide and up to 1600 high, then lays the list out, because a
        // RecyclerView creates no view holders before layout; without this,
        // findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(View view) {
        return Host.visibleTexts(view);
    }

    /** Types the code on the manual entry screen, submits it and returns the screen it opens, if any. */
    static Activity redeem(Activity manual, String code) {
        ((TextView) manual.findViewById(R.id.enter_code)).setText(code);
        // Resets the toasts so the wait ends on this submit's answer only.
        ShadowToast.reset();
        manual.findViewById(R.id.submit).performClick();
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Returns the activity the manual screen started, or null when a refused code opens
        // nothing, as the refusal test checks.
        return Host.follow(manual);
    }

    static Dialog winDialog() {
        // The win dialog is told apart from other shown dialogs by its textView2. It is null when
        // no such dialog was shown.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.textView2) != null) return d;
        return null;
    }

    @Test
    public void manualPointCouponShowsTheWinAndTheRewards() throws Exception {
        HomeActivity home = home();
        assertEquals("1200", text(home, R.id.total_point_wallet));
        // Tile 4 on the home screen opens manual entry.
        tap(home, R.id.CatogaryrecyclerView, 4);
        Activity manual = Host.follow(home);
        Activity rewards = redeem(manual, "PNT10001");
        assertEquals("Congratulations! You won 100 points", toast());
        assertEquals(RewardAndCash.class, rewards.getClass());
        // A point coupon opens the rewards screen on tab 0.
        assertEquals(0, ((TabLayout) rewards.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        Dialog win = winDialog();
        assertEquals("100", ((TextView) win.findViewById(R.id.textView2)).getText().toString());
        assertTrue(Host.waitUntil(() -> texts(rewards.getWindow().getDecorView()).contains("PNT10001")));
        // 1200 points plus the 100 won gives the 1300 shown.
        assertTrue(texts(rewards.getWindow().getDecorView()).containsAll(List.of("1300", "Gold Rush Cement", "100")));
        win.findViewById(R.id.imageView).performClick();
        assertFalse(win.isShowing());
        rewards.onBackPressed();
        manual.onBackPressed();
        Activity back = Host.follow(manual);
        // After backing out of both screens, the home screen reloads and shows the new 1300 total.
        assertTrue(Host.waitUntil(() -> text(back, R.id.total_point_wallet).equals("1300")));
    }

    @Test
    public void cashCouponOpensTheCashTabBesideThePointsTab() throws Exception {
        Activity rewards = redeem(Host.launch(new Intent(RuntimeEnvironment.getApplication(), ManualQrCode.class)), "CSH10001");
        assertEquals("Congratulations! You won ₹50.00", toast());
        TabLayout tabs = rewards.findViewById(R.id.tab_layout);
        // A cash coupon opens the same screen on tab 1 instead.
        assertEquals(1, tabs.getSelectedTabPosition());
        View screen = rewards.getWindow().getDecorView();
        // The cash wallet goes from 500 to 550 after the 50 won, shown as "₹550", with the
        // coupon's entry on the cash list.
        assertTrue(Host.waitUntil(() -> texts(screen).containsAll(List.of("₹550", "Coupon CSH10001 redeemed", "+ ₹50.00"))));
        assertFalse(texts(screen).contains("Total Rewards"));
        tabs.getTabAt(0).select();
        Host.runFor(100);
        // The points tab loads only after it is selected; 100 ms lets it show the unchanged 1200
        // and the user's earlier coupons.
        assertTrue(texts(screen).containsAll(List.of("Total Rewards", "1200", "PNT10000", "FRM10000")));
        assertFalse(texts(screen).contains("₹550"));
        // The rewards tab's view going stops its request queue.
        long loaded = volleyThreads();
        TransactionActivity tabsScreen = (TransactionActivity) rewards;
        tabsScreen.getSupportFragmentManager().beginTransaction().remove(tabsScreen.fragments[0]).commitNow();
        // Removing the rewards tab's fragment has to stop its Volley queue, so the count of
        // dispatcher threads must fall.
        assertTrue(Host.waitUntil(() -> volleyThreads() < loaded));
    }

    static Intent scanner(Activity scan) {
        ShadowActivity.IntentForResult started = shadowOf(scan).getNextStartedActivityForResult();
        // The scan screen has to start the scanner for a result with this exact request code; the
        // intent is returned so that scanned() can answer it.
        assertEquals(0x0000c0de, started.requestCode);
        return started.intent;
    }

    /** The host hands the camera's reading back to the scanning screen. */
    static void scanned(Activity scan, Intent scanner, String code) {
        // Delivers a successful result carrying the code as SCAN_RESULT, the extra the scan screen
        // reads.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    /** The texts of the results popup, once every code has answered. */
    static List<String> popup() {
        // Waits until the latest dialog is the results popup, identified by its result list, and
        // not an earlier dialog.
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.multiscan_result_list) != null));
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView results = popup.findViewById(R.id.multiscan_result_list);
        // Lays out the result list so that its rows are bound before their texts are read.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 480, results.getMeasuredHeight());
        List<String> texts = texts(popup.getWindow().getDecorView());
        popup.findViewById(R.id.multiscan_ok).performClick();
        return texts;
    }

    @Test
    public void scannedCouponsAreListedAndRedeemedTogether() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.fab).performClick();
        Activity scan = Host.follow(home);
        // Opening the scan screen starts the first scan by itself; any later scan needs
        // scan_button.
        scanned(scan, scanner(scan), "PNT10002");
        scan.findViewById(R.id.scan_button).performClick();
        scanned(scan, scanner(scan), "NOSUCH01");
        ListView list = scan.findViewById(R.id.multiscan_list);
        assertEquals(List.of("1", "PNT10002"), texts(list.getAdapter().getView(0, null, list)));
        assertEquals(List.of("2", "NOSUCH01"), texts(list.getAdapter().getView(1, null, list)));
        scan.findViewById(R.id.submit_button).performClick();
        // Each code gets its number, its code, the server's message, success or failure, and the
        // points, with "nil" when none were won.
        assertEquals(List.of("Scan Results", "1", "PNT10002", "Congratulations! You won 250 points", "success", "250",
                "2", "NOSUCH01", "Invalid coupon code", "failure", "nil", "OK"), popup());
        assertEquals(0, list.getAdapter().getCount());
        // 1200 points plus the 250 won gives 1450; the unknown code adds nothing.
        assertEquals(1450, user("1").getInt("point_wallet"));
        // The home (up) menu item finishes the scan screen.
        shadowOf(scan).clickMenuItem(android.R.id.home);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void manualEntryChecksTheCodeThenShowsTheServersRefusal() throws Exception {
        Activity manual = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ManualQrCode.class));
        TextInputLayout field = manual.findViewById(R.id.textFieldQrCode);
        // A blank entry and a 7-character entry are each refused on the field itself. No toast
        // appears, because no server answer comes back for them.
        for (String[] typed : new String[][]{{"   ", "Enter the code"}, {"ABC1234", "Code must be at least 8 characters"}}) {
            ((TextView) manual.findViewById(R.id.enter_code)).setText(typed[0]);
            manual.findViewById(R.id.submit).performClick();
            Host.runFor(100);
            assertEquals(typed[1], field.getError().toString());
            assertNull(ShadowToast.getLatestToast());
        }
        for (String[] refused : new String[][]{{"PNT10000", "This coupon is already used"}, {"NOSUCH01", "Invalid coupon code"}}) {
            // A used code and an unknown code get the server's refusal as a toast, and no screen
            // opens.
            assertNull(redeem(manual, refused[0]));
            assertEquals(refused[1], toast());
        }
        assertEquals(1200, user("1").getInt("point_wallet"));
        // The wallets stay at 1200 points and 500 cash.
        assertEquals(500, user("1").getInt("cash_wallet"));
    }

    @Test
    public void scannerSkipsCancelledScansAndReportsUnansweredCodes() throws Exception {
        Activity scan = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Couponscan.class));
        // A cancelled scan adds nothing, so the list never gets an adapter.
        shadowOf(scan).receiveResult(scanner(scan), Activity.RESULT_CANCELED, null);
        assertNull(((ListView) scan.findViewById(R.id.multiscan_list)).getAdapter());
        scan.findViewById(R.id.submit_button).performClick();
        Host.runFor(100);
        // Submitting with no scanned codes shows no popup.
        assertNull(ShadowDialog.getLatestDialog());
        scan.findViewById(R.id.scan_button).performClick();
        scanned(scan, scanner(scan), "PNT10003");
        // With the server stopped, the request for the scanned code fails.
        server.stop();
        scan.findViewById(R.id.submit_button).performClick();
        List<String> shown = popup();
        assertTrue(shown.toString(), shown.containsAll(List.of("PNT10003", "failure", "nil")));
        // Item 3 is the message line, here the Volley error's string, following "Scan Results",
        // the number and the code.
        assertTrue(shown.toString(), shown.get(3).startsWith("com.android.volley.NoConnectionError"));
    }

    @Test
    public void pointsTabWithoutPointCouponsShowsNoRecords() throws Exception {
        // Switches the stored session to user "2", whose history has no point coupons.
        session("2");
        Activity rewards = redeem(Host.launch(new Intent(RuntimeEnvironment.getApplication(), ManualQrCode.class)), "CSH10002");
        ((TabLayout) rewards.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // With no point coupons, the points tab's total reads "0", its empty image shows and the
        // list is hidden.
        assertTrue(Host.waitUntil(() -> text(rewards, R.id.rupees).equals("0")));
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.imageview_reward_notransaction).getVisibility());
        assertEquals(View.GONE, rewards.findViewById(R.id.recycleviewreward).getVisibility());
    }
}
