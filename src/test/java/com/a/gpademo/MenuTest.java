/*
 * Tests three things reached from home: the notification screen, the profile drawer menu, and the
 * check-internet dialog shown when connectivity is lost. Each test opens home for user 1 through
 * HomeTest.openHome. The notification helpers read category rows by asking the list's adapter for
 * a fresh view. connected fakes a network change by setting the shadow ConnectivityManager's
 * active network, broadcasting CONNECTIVITY_ACTION and idling the main looper, so receivers run
 * before the test checks dialogs.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.host.Host;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends BackendTest {
    private HomeActivity home() {
        return HomeTest.openHome(server, "1", Host.DEVICE_ID);
    }

    /** Opens the profile menu from the bottom navigation of the home screen. */
    private DrawerItemData menu() {
        HomeActivity home = home();
        home.findViewById(R.id.profile).performClick();
        // Host.follow returns the screen the profile button started, typed as the menu activity.
        return Host.follow(home);
    }

    /** The categories of the notification screen, once loaded. */
    private static ListView categories(NotificationNew screen, String firstCounter) {
        ListView list = screen.findViewById(R.id.notification_category_list);
        // Waiting for the first counter to read a given value, not just for rows to exist, lets
        // the same helper wait for counts to change after reading.
        assertTrue(Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && counter(list, 0).getText().toString().equals(firstCounter)));
        return list;
    }

    private static TextView counter(ListView list, int position) {
        // Building the row through getView with no recycled view gives its current state even when
        // the ListView has not laid it out.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.textViewcountercategory);
    }

    @Test
    public void notificationsListCategoriesWithUnreadCountsAndReadOne() {
        HomeActivity home = home();
        home.findViewById(R.id.NotificationIcon).performClick();
        NotificationNew screen = Host.follow(home);
        // Offers has 2 unread notifications and the second category has 1.
        ListView list = categories(screen, "2");
        assertEquals("1", counter(list, 1).getText().toString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Offers", ((TextView) first.findViewById(R.id.category_notification_name)).getText().toString());

        // Clicking the first category opens a dialog that lists its 2 notifications.
        list.performItemClick(first, 0, 0);
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.after_category_list) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Offers", ((TextView) dialog.findViewById(R.id.after_category_title)).getText().toString());
        ListView notifications = dialog.findViewById(R.id.after_category_list);
        assertEquals(2, notifications.getAdapter().getCount());
        assertEquals("Gold Rush is live", ((TextView) notifications.getAdapter().getView(0, null, notifications)
                .findViewById(R.id.catname)).getText().toString());

        // Once Offers has been opened, its counter drops from 2 to 0 and its badge is hidden,
        // while the second category keeps 1.
        list = categories(screen, "0");
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.cardViewbadgecounter).getVisibility());
        assertEquals("1", counter(list, 1).getText().toString());
    }

    @Test
    public void noNotificationsShowsTheEmptyText() throws Exception {
        // An empty category array from the server leaves the list empty and shows
        // notification_empty.
        server.data().put("notification_categories", new JSONArray());
        HomeActivity home = home();
        home.findViewById(R.id.NotificationIcon).performClick();
        NotificationNew screen = Host.follow(home);
        assertTrue(Host.waitUntil(() -> screen.findViewById(R.id.notification_empty).getVisibility() == View.VISIBLE));
        assertEquals(0, ((ListView) screen.findViewById(R.id.notification_category_list)).getAdapter().getCount());
    }

    @Test
    public void profileMenuOpensTheAccountScreensAndLogsOut() {
        DrawerItemData menu = menu();
        RecyclerView list = menu.findViewById(R.id.drawer_list);
        // Drawer rows 0 to 6 open these screens in order; row 7 is Logout.
        Class<?>[] screens = {Profileshow.class, ChangePassword.class, ChooseLanguage.class, SchemeActivity.class,
                FarmerActivity.class, SupportandHelp.class, NeedSupport.class};
        for (int i = 0; i < screens.length; i++) {
            HomeTest.row(list, i).performClick();
            assertEquals(screens[i], Host.follow(menu).getClass());
        }
        assertEquals("Logout", ((TextView) HomeTest.row(list, 7).findViewById(R.id.mainactvitygiftext)).getText().toString());
        HomeTest.row(list, 7).performClick();
        // Logout clears the session id, finishes the menu and starts a LoginActivity that stays
        // open.
        assertNull(menu.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user_session_id", null));
        assertTrue(menu.isFinishing());
        Activity login = Host.follow(menu);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.isFinishing());
    }

    /** Takes the device's connection away (or gives it back). */
    private static void connected(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported as Wi-Fi and available, and as connected or disconnected
        // according to the flag.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown check-internet dialog: Retry closes it. */
    private static void retryCloses() {
        // Retry closes the dialog whether or not the device is online: in the menu part it is
        // pressed while still offline and the dialog still closes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnretry).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineScreensShowTheCheckInternetDialog() {
        // A screen written for the app (a ServerScreenActivity), alone on the phone.
        ActivityController<NotificationNew> notifications = Robolectric.buildActivity(NotificationNew.class).setup();
        // The dialog shown right after setup is kept, so going offline can be seen to show a new
        // one.
        Dialog shown = ShadowDialog.getLatestDialog();
        connected(false);
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        connected(true);
        retryCloses();
        notifications.pause().stop();

        DrawerItemData menu = menu();
        // While already online, another connected broadcast must show no new dialog; only the
        // change to offline does.
        Dialog before = ShadowDialog.getLatestDialog();
        connected(true);
        assertEquals(before, ShadowDialog.getLatestDialog());
        connected(false);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnretry) != null);
        retryCloses();

        // Row 5, SupportandHelp, starts while the device is still offline and shows the dialog on
        // its own.
        HomeTest.row(menu.findViewById(R.id.drawer_list), 5).performClick();
        Activity support = Host.follow(menu);
        assertEquals(SupportandHelp.class, support.getClass());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnretry) != null);
        retryCloses();
    }
}
