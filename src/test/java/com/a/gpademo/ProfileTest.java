/*
 * Tests the profile form, EditProfile, and the profile screen, Profileshow, against the test
 * backend, using AccountTest's helpers to log in, type and tap. The form's state and city spinners
 * fill from the server, and choosing a state reloads the cities. The picture goes through the
 * system picker, then CropImageActivity, then an upload. Each test runs with Robolectric's real
 * spinner selection switched on by setUp and off by tearDown, and with ShadowImageDecoderFile
 * registered for image decoding.
 */
package com.a.gpademo;

import static com.a.gpademo.AccountTest.error;
import static com.a.gpademo.AccountTest.logIn;
import static com.a.gpademo.AccountTest.login;
import static com.a.gpademo.AccountTest.menuRow;
import static com.a.gpademo.AccountTest.prefs;
import static com.a.gpademo.AccountTest.tapForToast;
import static com.a.gpademo.AccountTest.tapToNext;
import static com.a.gpademo.AccountTest.text;
import static com.a.gpademo.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.a.gpademo.host.Host;
import com.a.gpademo.shadows.ShadowImageDecoderFile;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile: completed or edited in EditProfile (state and city from the server, the picture
 * picked, cropped and uploaded) and shown in Profileshow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImageDecoderFile.class)
public class ProfileTest extends BackendTest {
    @Before
    public void setUp() {
        // A spinner selects as Android's does (Robolectric's own calls the listener at once, even
        // with no selection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so it is cleared to keep it from reaching later test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void anIncompleteProfileIsCompletedAndShown() throws Exception {
        Activity login = login();
        type(login, R.id.editmobile, "9123456780");
        type(login, R.id.input_password, "pass1234");
        // This mobile's profile is incomplete, so logging in lands on EditProfile instead of home.
        Activity edit = tapToNext(login, R.id.custom_button);
        assertEquals(EditProfile.class, edit.getClass());
        Spinner states = edit.findViewById(R.id.spinner_state_ed), cities = edit.findViewById(R.id.cityspinner_ed);
        // Both spinners are filled from the server with two entries each, so the test waits for
        // them.
        assertTrue(Host.waitUntil(() -> count(states) == 2 && count(cities) == 2));
        states.setSelection(1);
        // Selecting state 1 reloads the cities for it. Waiting for the first city to change, not
        // just the count, shows the new list has arrived.
        assertTrue(Host.waitUntil(() -> count(cities) == 2 && "Karnal".equals(cities.getAdapter().getItem(0))));
        cities.setSelection(1);
        type(edit, R.id.firm_name, "Singh Agencies");
        type(edit, R.id.email_id, "amit@example.com");
        type(edit, R.id.district, "Hisar");
        type(edit, R.id.address, "4 Grain Market");
        type(edit, R.id.pincode, "125001");
        Activity show = tapToNext(edit, R.id.custom_button);

        assertEquals(Profileshow.class, show.getClass());
        // Profileshow loads from the server, so the test waits for the city before reading the
        // rest.
        assertTrue(Host.waitUntil(() -> "Hisar".equals(text(show, R.id.city_show))));
        assertEquals("Amit Singh (9123456780) Singh Agencies Haryana 4 Grain Market 125001", text(show, R.id.nameshow) + " "
                + text(show, R.id.phoneNumer) + " " + text(show, R.id.firm_name_show) + " " + text(show, R.id.state_show)
                + " " + text(show, R.id.Address_show) + " " + text(show, R.id.pincode_show));
        // The saved state and city are also kept as JSON under the users key in the app's prefs.
        assertEquals("Haryana Hisar", new JSONObject(prefs().getString("users", "{}")).getString("state") + " "
                + new JSONObject(prefs().getString("users", "{}")).getString("city"));
        // Now complete, the next login goes home.
        prefs().edit().clear().apply();
        // logIn returns the class of the screen the login leads to.
        assertEquals(HomeActivity.class, logIn(login(), "9123456780", "pass1234"));
    }

    @Test
    public void theProfileIsShownFromTheMenu() {
        logIn(login(), "9876543210", "secret123");
        Activity show = menuRow(0);
        assertEquals(Profileshow.class, show.getClass());
        assertTrue(Host.waitUntil(() -> "Ravi Kumar".equals(text(show, R.id.nameshow))));
        assertEquals("(9876543210) Kumar Traders ravi@example.com 03ABCDE1234F1Z5 12 Mall Road Ludhiana Ludhiana Punjab 141001",
                text(show, R.id.phoneNumer) + " " + text(show, R.id.firm_name_show) + " " + text(show, R.id.email_id_show)
                        + " " + text(show, R.id.gstnumber_show) + " " + text(show, R.id.Address_show) + " "
                        + text(show, R.id.city_show) + " " + text(show, R.id.district_show) + " "
                        + text(show, R.id.state_show) + " " + text(show, R.id.pincode_show));
        // Leaving the screen ends its request threads.
        long before = volleyThreads();
        // A second Profileshow is built by hand so that its whole lifecycle, up to destroy, can be
        // driven and its threads counted.
        ActivityController<Profileshow> again = Robolectric.buildActivity(Profileshow.class).setup();
        assertTrue(Host.waitUntil(() -> "Ravi Kumar".equals(text(again.get(), R.id.nameshow))));
        again.pause().stop().destroy();
        assertTrue(Host.waitUntil(() -> volleyThreads() == before));
    }

    @Test
    public void aPickedPictureIsCroppedAndUploaded() throws Exception {
        logIn(login(), "9876543210", "secret123");
        Activity show = menuRow(0);
        Activity edit = tapToNext(show, R.id.editprofile);
        assertEquals(EditProfile.class, edit.getClass());

        edit.findViewById(R.id.updatepencil).performClick();
        // The pencil starts an image chooser for a result; that intent is passed back with the
        // picture below.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // The phone's picker hands back a 60x40 picture.
        File picked = new File(edit.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing back the file URI as the picker's result makes EditProfile start the cropper for
        // a result next.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Older toasts are cleared so the wait below sees only the upload's toast.
        ShadowToast.reset();
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Creating the cropper is enough for it to set RESULT_OK with its output, which is then
        // returned to EditProfile as if the cropper had finished.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Profile picture updated", ShadowToast.getTextOfLatestToast());

        String stored = server.data().getJSONArray("users").getJSONObject(0).getString("profile_picture");
        // The upload replaces the user's profile_picture on the server with the stored file's
        // name.
        assertEquals("profile_1_1.png", stored);
        // The server serves what it stored: a PNG of the cropped square.
        BufferedImage served = ImageIO.read(new URL(server.baseUrl() + "images/" + stored));
        // The input was 60x40, so equal width and height show that the upload was the cropped
        // square rather than the raw picture.
        assertEquals(served.getWidth(), served.getHeight());
    }

    @Test
    public void theProfileFormChecksItsFieldsBeforeSending() throws Exception {
        logIn(login(), "9876543210", "secret123");
        Activity edit = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EditProfile.class));
        Spinner cities = edit.findViewById(R.id.cityspinner_ed);
        assertTrue(Host.waitUntil(() -> count(cities) == 2));
        // A blank name fails first: its error shows, and the pincode has no error yet.
        type(edit, R.id.name, " ");
        // 14100 has five digits, one short of a valid pincode.
        type(edit, R.id.pincode, "14100");
        edit.findViewById(R.id.custom_button).performClick();
        assertEquals("Enter name", ((EditText) edit.findViewById(R.id.name)).getError().toString());
        assertNull(error(edit, R.id.textfiledpincode));

        type(edit, R.id.name, "Ravi K");
        edit.findViewById(R.id.custom_button).performClick();
        assertEquals("Enter a valid 6-digit pincode", error(edit, R.id.textfiledpincode));
        // After a short wait nothing has been started, and the server still holds the user's
        // earlier name and pincode, so an invalid form sends nothing.
        Host.runFor(300);
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Ravi Kumar 141001", server.data().getJSONArray("users").getJSONObject(0).getString("name") + " "
                + server.data().getJSONArray("users").getJSONObject(0).getString("pincode"));
    }

    @Test
    public void withNoStateToPickTheServerAsksForOne() throws Exception {
        logIn(login(), "9876543210", "secret123");
        // With the states array emptied before the form opens, saving brings the "Choose your
        // state" toast.
        server.data().put("states", new JSONArray());
        Activity edit = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EditProfile.class));
        // The wait lets the form finish loading the empty state list before the tap.
        Host.runFor(300);
        assertEquals("Choose your state", tapForToast(edit, R.id.custom_button));
    }

    @Test
    public void homeSendsAnIncompleteProfileToTheForm() throws Exception {
        // User 2 has an incomplete profile. With its session stored, the launcher goes straight to
        // home, which then starts EditProfile with route home.
        signIn("2");
        Activity home = Host.follow(login());
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(Host.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EditProfile.class.getName() + " home", next.getComponent().getClassName() + " " + next.getStringExtra("route"));
    }

    private static int count(Spinner spinner) {
        // A spinner with no adapter yet counts as empty, so waits can poll before the server
        // answers.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }
}
