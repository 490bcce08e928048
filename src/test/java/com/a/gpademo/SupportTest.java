/*
 * Tests the support screens with Robolectric against the backend. Each test launches a screen,
 * fills in or taps its views, and runs the main looper until the backend's answer has been
 * handled. It then checks the started intent, the toast, the field errors or the backend's live
 * store. setUp calls signIn("1"), and the callback test expects the stored row to carry user_id
 * "1". The static helpers are steps shared with other tests: opening a menu row, submitting the
 * support form and reading a field's error.
 */
package com.a.gpademo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.host.Host;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SupportandHelp (callback request, dialer) and NeedSupport, from the profile menu. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        signIn("1");
    }

    /** Taps the profile menu's row at the position (5 Support, 6 Need Support). */
    static <T extends Activity> T row(DrawerItemData menu, int position) {
        // RecyclerView binds view holders only for rows it has laid out. So the row is scrolled to
        // and the looper is run until its holder exists; without this the click below would act on
        // null.
        RecyclerView rows = menu.findViewById(R.id.drawer_list);
        rows.scrollToPosition(position);
        assertTrue(Host.waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null));
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click starts the row's activity through an intent, and follow launches that intent.
        // If the row started nothing, the result is null.
        return Host.follow(menu);
    }

    static DrawerItemData menu() {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), DrawerItemData.class));
    }

    /**
     * Sets all three fields, then taps submit, so each call is one submission. The form's checks
     * and any request both follow from that click.
     */
    static void fill(Activity a, String name, String mobile, String message) {
        ((TextView) a.findViewById(R.id.input_support_name)).setText(name);
        ((TextView) a.findViewById(R.id.input_support_mobile)).setText(mobile);
        ((TextView) a.findViewById(R.id.disctiption)).setText(message);
        a.findViewById(R.id.buttonsupport).performClick();
    }

    /**
     * Null means the layout shows no error, which is how a passed check is told apart from a
     * failed one.
     */
    static String error(Activity a, int layoutId) {
        CharSequence e = ((TextInputLayout) a.findViewById(layoutId)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void requestACallbackFromTheProfileMenu() throws Exception {
        HomeActivity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.profile).performClick();
        // The profile button starts the menu activity, and row 5 of that menu opens the support
        // screen.
        SupportandHelp support = row(Host.follow(home), 5);
        fill(support, "Ravi Kumar", "9876543210", "My withdrawal is pending");
        // The answer comes back over HTTP on another thread. The looper therefore runs until the
        // screen starts its next activity, which it does once the request has succeeded.
        assertTrue(Host.waitUntil(() -> shadowOf(support).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
        // This text is the success message the backend returns for request-callback, shown here as
        // a toast.
        assertEquals("Thank you, our team will call you back soon", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        JSONArray callbacks = server.data().getJSONArray("callbacks");
        // Exactly one stored row proves the form was sent once, carrying the message that was
        // typed and the signed-in user's id.
        assertEquals(1, callbacks.length());
        assertEquals("My withdrawal is pending", callbacks.getJSONObject(0).getString("message"));
        assertEquals("1", callbacks.getJSONObject(0).getString("user_id"));
    }

    @Test
    public void supportChecksAndTheDialButton() throws Exception {
        SupportandHelp support = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SupportandHelp.class));
        // The name and message are empty and the mobile is a lone space, so each of the three
        // checks fails and sets its own error.
        fill(support, "", " ", "");
        assertEquals(support.getString(R.string.invalid_support_name), error(support, R.id.input_layout_support_name));
        assertEquals(support.getString(R.string.invalid_mobile), error(support, R.id.input_layout_support_mobile));
        assertEquals(support.getString(R.string.invalid_discription), error(support, R.id.textfileddiscription));
        // The spaced mobile is 11 characters long. It fails the length check rather than the
        // format check, while the name error clears.
        fill(support, "Ravi Kumar", "98765 43210", "Call me");
        assertNull(error(support, R.id.input_layout_support_name));
        assertEquals(support.getString(R.string.err_msg_mobileLength), error(support, R.id.input_layout_support_mobile));
        // runFor gives any request that was sent time to reach the server before the store is
        // read. An empty callbacks array shows the failed checks sent nothing.
        Host.runFor(200);
        assertEquals(0, server.data().getJSONArray("callbacks").length());

        // The dial button hands the number to the dialer with ACTION_DIAL, which opens the dialer
        // without placing the call.
        support.findViewById(R.id.numbercalling).performClick();
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100100", dial.getDataString());

        // A session the server does not know: its refusal is shown and the screen stays.
        session("99");
        // A fresh activity is launched so that the started-activity check below sees only what
        // this screen starts. The support screen above already had its dial intent taken.
        SupportandHelp stranger = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SupportandHelp.class));
        fill(stranger, "Ravi Kumar", "9876543210", "Call me");
        // The backend has no user "99", so it answers failure with "Please login again", and the
        // screen shows that as a toast.
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Please login again", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(stranger).getNextStartedActivity());
    }

    @Test
    public void needSupportFromTheProfileMenu() {
        // Row 6 of the menu opens NeedSupport, whose visible texts must include the
        // need_support_text string.
        NeedSupport needSupport = row(menu(), 6);
        assertTrue(Host.visibleTexts(needSupport.getWindow().getDecorView()).contains(needSupport.getString(R.string.need_support_text)));
    }
}
