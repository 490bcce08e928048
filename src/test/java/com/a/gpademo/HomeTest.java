/*
 * Tests the home screen, HomeActivity, against the test backend. It uses two ways in: logIn types
 * the seed user's mobile and password into the login form, while openHome sets the user's device
 * id in the server data and stores a session in MyPrefs, so the launcher goes straight home. The
 * tests then check the dashboard's wallets, tier and sliders, where each tile and button leads,
 * the maintenance and other-device dialogs, the back dialog, the redirect of an incomplete
 * profile, a stopped server, and the teardown of request queues and the receiver. Other test
 * classes reuse row, openHome and next.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.a.gpademo.host.Host;
import com.a.gpademo.server.BackendServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTest {
    /** Logs the seed user in from the launcher, as a user would, and returns the home screen. */
    private static HomeActivity logIn() {
        // The launcher's first screen is followed to the login screen before the form is filled.
        Activity login = Host.follow(Host.launch(Host.launcherIntent()));
        ((EditText) login.findViewById(R.id.editmobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret123");
        login.findViewById(R.id.custom_button).performClick();
        // Login completes only after the server answers, so the test waits until an activity has
        // been started before following it.
        assertTrue(Host.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        HomeActivity home = Host.follow(login);
        TextView cash = home.findViewById(R.id.total_cash_wallet);
        // A non-empty wallet text marks that the dashboard data has arrived.
        assertTrue(Host.waitUntil(() -> cash.length() > 0));
        return home;
    }

    /** Opens the app from the launcher with a stored session of the user, as a returning user does. */
    static HomeActivity openHome(BackendServer server, String userId, String deviceId) {
        try {
            // User ids are 1-based: user "1" is element 0 of the users array.
            JSONObject user = server.data().getJSONArray("users").getJSONObject(Integer.parseInt(userId) - 1);
            // Passing Host.DEVICE_ID lets the stored session stand, while a different value, as in
            // anotherDeviceBringsTheLogoutDialog, brings the logout dialog.
            user.put("device_id", deviceId);
            // commit writes the prefs synchronously, so they are in place before the launcher
            // reads them.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                    .putString("user_session_id", userId).putString("user_mobile", user.getString("mobile")).commit();
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked and callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        Activity login = Host.follow(Host.launch(Host.launcherIntent()));
        // With a session stored, the screen after the launcher's first one is home, so no form is
        // filled.
        return Host.follow(login);
    }

    /** The row at the position of a RecyclerView, laid out. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only when laid out, so it is scrolled, measured at
        // exactly 480 by 2000 pixels and laid out by hand. Without this,
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Pops the intent of the next activity the given one started, or null if there is none; each
     * call consumes one.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsWalletsTierSlidersAndPopup() {
        HomeActivity home = logIn();
        ViewPager2 schemes = home.findViewById(R.id.SliderActive_Scheme);
        ViewPager2 rewards = home.findViewById(R.id.ViewpagerImagesliderBottm);
        ImageView tierIcon = home.findViewById(R.id.TierLevelimage);
        // The sliders and the tier icon fill from separate server answers, so all of them are
        // awaited together.
        assertTrue(Host.waitUntil(() -> schemes.getAdapter() != null && rewards.getAdapter() != null
                && home.sliderBottomViewPager.getCount() == 2 && tierIcon.getDrawable() != null));
        assertEquals("₹ 500.00", ((TextView) home.findViewById(R.id.total_cash_wallet)).getText().toString());
        assertEquals("1200", ((TextView) home.findViewById(R.id.total_point_wallet)).getText().toString());
        assertEquals("Gold", ((TextView) home.findViewById(R.id.leveluptext)).getText().toString());
        // 1200 points plus 3800 more makes 5000, the point at which the text places Platinum.
        assertEquals("You have earned 1200 points. Earn 3800 more points to reach Platinum.",
                ((TextView) home.findViewById(R.id.marqueeText)).getText().toString());
        assertEquals(5, rewards.getAdapter().getItemCount());
        assertTrue(((View) home.findViewById(R.id.pointSchemeViewpager)).findViewById(R.id.imagelsider_farmer) != null);
        // The announcement popup is picked from all shown dialogs by its cancel button.
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.cancel_button) != null).findFirst().get();
        assertTrue(popup.isShowing());
        assertTrue(Host.visibleTexts(popup.getWindow().getDecorView()).contains("Gold Rush 2024 is live: scan coupons and win rewards!"));
        popup.findViewById(R.id.cancel_button).performClick();
        assertFalse(popup.isShowing());

        // ViewPager2 holds its pages in an inner RecyclerView at child 0; clicking the image on
        // page 0 opens the detail for scheme 1.
        row((RecyclerView) schemes.getChildAt(0), 0).findViewById(R.id.roundedimageview).performClick();
        Activity detail = Host.follow(home);
        assertEquals(PointSchemeDetail.class, detail.getClass());
        assertEquals(1, detail.getIntent().getIntExtra("scheme_id", 0));
    }

    @Test
    public void tilesFabAndBottomNavigationOpenTheirScreens() {
        HomeActivity home = openHome(server, "1", Host.DEVICE_ID);
        RecyclerView tiles = home.findViewById(R.id.CatogaryrecyclerView);
        // All six tiles are laid out on the default 320x470 dp screen, none cut off by the scroll view.
        assertTrue(Host.waitUntil(() -> tiles.getChildCount() == 6));
        // Tile positions map in order to these screens; the fourth, Redeem, also carries the
        // upivisiable extra.
        Class<?>[] screens = {PointSchemeActivity.class, Couponscan.class, PointClaimHistory.class, Redeem.class,
                ManualQrCode.class, Withdrawal.class};
        for (int i = 0; i < screens.length; i++) {
            row(tiles, i).performClick();
            Activity opened = Host.follow(home);
            assertEquals(screens[i], opened.getClass());
            if (i == 3) {
                assertEquals("upikey", opened.getIntent().getStringExtra("upivisiable"));
            }
        }
        home.findViewById(R.id.fab).performClick();
        // The FAB is another way into Couponscan.
        assertEquals(Couponscan.class.getName(), next(home).getComponent().getClassName());

        home.findViewById(R.id.WhatsappHelp).performClick();
        Intent help = next(home);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The help and channel buttons leave the app with ACTION_VIEW links instead of starting
        // its own screens.
        assertTrue(help.getDataString().startsWith("https://api.whatsapp.com/send?phone="));
        home.findViewById(R.id.reward).performClick();
        Intent channel = next(home);
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertEquals("com.google.android.youtube", channel.getPackage());
        assertTrue(channel.getDataString().startsWith("https://www.youtube.com/"));
        home.findViewById(R.id.profile).performClick();
        assertEquals(DrawerItemData.class, Host.follow(home).getClass());
    }

    @Test
    public void maintenanceModeBlocksTheAppUntilClosed() throws Exception {
        // Setting maintenance status to "1" before launch makes the home screen show the
        // maintenance dialog.
        server.data().getJSONObject("settings").getJSONObject("maintenance").put("status", "1");
        HomeActivity home = openHome(server, "1", Host.DEVICE_ID);
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.msg_maintanence) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The app is under maintenance. Please come back later.",
                ((TextView) dialog.findViewById(R.id.msg_maintanence)).getText().toString());
        // Back does not dismiss this dialog; only its close button does, and that finishes home as
        // well.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.verifiy_closebtn_msg).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anotherDeviceBringsTheLogoutDialog() {
        HomeActivity home = openHome(server, "1", "ffffffffffffffff");
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.LogoutButton) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.LogoutButton).performClick();
        // Logging out removes both session keys before moving to LoginActivity and finishing home.
        assertNull(home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user_session_id", null));
        assertNull(home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user_mobile", null));
        assertEquals(LoginActivity.class, Host.follow(home).getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backShowsRateOrQuit() {
        HomeActivity home = openHome(server, "1", Host.DEVICE_ID);
        home.onBackPressed();
        // Back does not finish home; it shows a dialog whose negative button opens the store page
        // and whose positive button quits.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank You", shadowOf(dialog).getTitle().toString());
        assertFalse(home.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so the click's work runs before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.a.gpademo", rate.getDataString());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void incompleteProfileIsSentToEditProfileAndNoActiveSchemeHidesTheSlider() throws Exception {
        // With schemes 0 and 1 inactive, the active-scheme row is hidden, and user 2's incomplete
        // profile sends home on to EditProfile with route home.
        for (int i = 0; i < 2; i++) {
            server.data().getJSONArray("schemes").getJSONObject(i).put("active", false);
        }
        HomeActivity home = openHome(server, "2", Host.DEVICE_ID);
        assertTrue(Host.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null
                && home.findViewById(R.id.ActiveSchemeLinearLayout).getVisibility() == View.GONE));
        Intent edit = next(home);
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        assertEquals("home", edit.getStringExtra("route"));
    }

    @Test
    public void serverDownShowsTheErrorAndKeepsHome() {
        // With the server stopped, the failing request's Volley error class name is shown in the
        // custom toast, and home stays open.
        server.stop();
        HomeActivity home = openHome(server, "1", Host.DEVICE_ID);
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast);
        assertTrue(text.getText().toString().startsWith("com.android.volley."));
        assertFalse(home.isFinishing());
    }

    @Test
    public void leavingHomeStopsItsQueuesAndReceiver() throws Exception {
        signIn("1");
        // Volley threads are counted before this home screen is built, so the count after destroy
        // can be compared.
        long before = volleyThreads();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView cash = c.get().findViewById(R.id.total_cash_wallet);
        assertTrue(Host.waitUntil(() -> cash.length() > 0));
        c.pause().stop().destroy();
        // Destroying home must stop its request queues, bringing the thread count back to where it
        // was.
        assertTrue(Host.waitUntil(() -> volleyThreads() == before));
        // A broadcast sent after destroy must leave the counter at 0, showing the receiver is
        // gone.
        LocalBroadcastManager.getInstance(c.get()).sendBroadcastSync(new Intent("filter_string").putExtra("message", "3"));
        assertEquals("0", ((TextView) c.get().findViewById(R.id.textViewcounter)).getText().toString());
    }

    @Test
    public void tierCardOpensTheLevel() {
        HomeActivity home = openHome(server, "1", Host.DEVICE_ID);
        home.findViewById(R.id.LevelUpCardView).performClick();
        LevelActivity level = Host.follow(home);
        TextView text = level.findViewById(R.id.level_text);
        ImageView icon = level.findViewById(R.id.level_icon);
        // The level text and icon load from the server, so both are awaited.
        assertTrue(Host.waitUntil(() -> text.length() > 0 && icon.getDrawable() != null));
        assertEquals("Gold", text.getText().toString());
        assertEquals("You have earned 1200 points. Earn 3800 more points to reach Platinum.",
                ((TextView) level.findViewById(R.id.level_message)).getText().toString());
    }
}
