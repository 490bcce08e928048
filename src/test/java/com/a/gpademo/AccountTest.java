/*
 * Drives the account flows end to end by launching real screens through Host, typing into fields
 * and tapping buttons. Each test waits for the server's answer and then checks the next started
 * activity, a toast, a field error or the stored user record. The helpers at the bottom fix the
 * order a step needs: idle the main looper, tap, then poll with Host.waitUntil for an intent or a
 * toast. tapToNext launches the next screen, while tapToOpen only names its class. Shared state
 * lives in the "MyPrefs" and "lang" preferences that the app and the tests both read.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.host.Host;
import com.a.gpademo.shadows.ShadowFirebaseInstanceId;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up, sign-in, password and language, run through the app's screens against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {
    /**
     * The number the sign-up tests register. The record it creates is read back as user "4".
     */
    static final String NEW_MOBILE = "9811122233";

    // ------------------------------------------------------------ what a user does

    @Test
    public void aStoredSessionGoesFromTheLauncherToHome() throws Exception {
        // With a session for user "1" in place, the login screen opened from the launcher forwards
        // to home and finishes itself.
        signIn("1");
        Activity login = Host.follow(Host.launch(Host.launcherIntent()));
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(HomeActivity.class, Host.follow(login).getClass());
        assertTrue(login.isFinishing());
    }

    /**
     * Each call goes from the language screen through the splash to login and reads the login
     * button's label. This only passes if the splash applied the locale before login inflated its
     * layout.
     */
    @Test
    public void choosingHindiOrPunjabiShowsTheAppInIt() {
        assertEquals("लॉग इन", loginButtonAfterChoosing(R.id.rb_hindi));
        assertEquals("ਲੌਗ ਇਨ", loginButtonAfterChoosing(R.id.rb_punjabi));
        // Only the last choice is kept: the second call overwrote "user_lang" with "pa".
        assertEquals("pa", RuntimeEnvironment.getApplication().getSharedPreferences("lang", 0).getString("user_lang", null));
    }

    @Test
    public void aRetailerSignsUpVerifiesTheOtpAndSetsAPassword() throws Exception {
        // From login, the sign-up link opens the role screen. The retailer role is picked, then
        // continue opens the form.
        Activity choose = tapToNext(login(), R.id.sign_up);
        choose.findViewById(R.id.retailer).performClick();
        Activity signup = tapToNext(choose, R.id.custom_button);
        Activity otp = signUp(signup, "Neha Rani", NEW_MOBILE);
        assertEquals(Verificationotp.class, otp.getClass());
        // The OTP screen shows the mobile that Signup saved.
        assertEquals("OTP sent to " + NEW_MOBILE, text(otp, R.id.otp_mobile_text));
        // Types the code the server holds for this number, so verification succeeds.
        type(otp, R.id.input_otp, server.otpFor(NEW_MOBILE));
        Activity setPassword = tapToNext(otp, R.id.verify_button);
        // A new user's profile is still empty, so the profile form opens.
        assertEquals(EditProfile.class, setPassword(setPassword, "newpass1", "newpass1"));
        JSONObject user = user("4");
        // The new record's fields, joined with "|", show the name typed, the retailer role,
        // distributor code "0" and the password just set.
        assertEquals("Neha Rani|Retailer|0|newpass1", user.getString("name") + "|" + user.getString("user_type")
                + "|" + user.getString("distributor_code") + "|" + user.getString("password"));
        // Setting the password also signs the user in: the stored session id is the new user's id.
        assertEquals(user.getString("id"), prefs().getString("user_session_id", null));
    }

    @Test
    public void aDistributorCodeIsCheckedByTheServer() throws Exception {
        // Opens the role screen directly, without going through login.
        Activity choose = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SignupforRetailerAndDistributer.class));
        choose.findViewById(R.id.distributor).performClick();
        type(choose, R.id.textdistributorhide, "DIST9999");
        // An unknown code raises a toast and starts no screen, because the code is checked by the
        // server and not by the form.
        assertEquals("Invalid distributor code", tapForToast(choose, R.id.custom_button));
        assertNull(shadowOf(choose).getNextStartedActivity());

        // A known code is passed on to Signup as the "distributor_code" extra and stored with the
        // new user.
        type(choose, R.id.textdistributorhide, "DIST2002");
        Activity signup = tapToNext(choose, R.id.custom_button);
        assertEquals("DIST2002", signup.getIntent().getStringExtra("distributor_code"));
        assertEquals(Verificationotp.class, signUp(signup, "Kiran Das", NEW_MOBILE).getClass());
        JSONObject user = user("4");
        assertEquals("Distributor DIST2002", user.getString("user_type") + " " + user.getString("distributor_code"));
    }

    @Test
    public void aUserLogsInAndTheSessionIsStored() throws Exception {
        // A successful login stores the session id, the mobile, and the profile JSON under
        // "users".
        assertEquals(HomeActivity.class, logIn(login(), "9876543210", "secret123"));
        assertEquals("1", prefs().getString("user_session_id", null));
        assertEquals("9876543210", prefs().getString("user_mobile", null));
        // "users" holds a JSON object, and firm_name comes from user "1"'s record.
        assertEquals("Kumar Traders", new JSONObject(prefs().getString("users", "{}")).getString("firm_name"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnOtp() {
        // The forgot-password path reuses the OTP screen and the set-password screen.
        Activity forgot = tapToNext(login(), R.id.forgetpassword);
        type(forgot, R.id.input_forgot_mobile, "9876543210");
        Activity otp = tapToNext(forgot, R.id.forgot_button);
        type(otp, R.id.input_otp, server.otpFor("9876543210"));
        Activity setPassword = tapToNext(otp, R.id.verify_button);
        // The profile is complete, so home opens.
        assertEquals(HomeActivity.class, setPassword(setPassword, "fresh567", "fresh567"));
        // Logging out and in again with the new password shows the server kept it.
        logOut();
        assertEquals(HomeActivity.class, logIn(login(), "9876543210", "fresh567"));
    }

    @Test
    public void theChangedPasswordReplacesTheOldOne() {
        logIn(login(), "9876543210", "secret123");
        // Row 1 of the profile menu opens ChangePassword.
        Activity change = menuRow(1);
        assertEquals(ChangePassword.class, change.getClass());
        type(change, R.id.input_oldpassword, "secret123");
        type(change, R.id.input_npassword, "better99");
        type(change, R.id.input_cnpassword, "better99");
        // tapToOpen only reads the target class, so home is never launched here.
        assertEquals(HomeActivity.class, tapToOpen(change, R.id.btnChangePwd));
        assertEquals("Password changed successfully", toast());
        logOut();
        // After the change, the old password is refused with the same toast as any wrong password.
        assertEquals("Wrong mobile number or password", logInForToast(login(), "9876543210", "secret123"));
        assertEquals(HomeActivity.class, logIn(login(), "9876543210", "better99"));
    }

    // ------------------------------------------------------------ rules and error paths

    @Test
    public void keepingEnglishSavesEnglish() {
        // Continuing without picking a language keeps English, which is saved as "en".
        ChooseLanguage choose = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseLanguage.class));
        choose.findViewById(R.id.button_language).performClick();
        assertEquals("en", RuntimeEnvironment.getApplication().getSharedPreferences("lang", 0).getString("user_lang", null));
        // Two follows: the language screen starts the splash, and the splash starts login.
        Activity login = Host.follow(Host.follow(choose));
        assertEquals("Login", ((Button) login.findViewById(R.id.custom_button)).getText().toString());
    }

    @Test
    public void theLoginFormChecksItsFieldsBeforeAsking() {
        LoginActivity login = login();
        // Each row holds a mobile, a password, the expected mobile error and the expected password
        // error. A null cell expects no error. All rows are typed into the same screen, so a valid
        // field must clear the error the previous row left on it.
        String[][] cases = {
                {"", "secret123", "Enter mobile number", null},
                {"98765", "secret123", "Enter a valid 10-digit mobile number", null},
                {"9876543210", "", null, "Enter password"},
                {"9876543210", "abc", null, "Password must be at least 6 characters"},
        };
        for (String[] c : cases) {
            type(login, R.id.editmobile, c[0]);
            type(login, R.id.input_password, c[1]);
            login.findViewById(R.id.custom_button).performClick();
            assertEquals(c[2], error(login, R.id.textFieldmobile));
            assertEquals(c[3], error(login, R.id.input_layout_password));
        }
        // Advances the clock 300 ms so that any delayed start would already have happened before
        // checking that none did.
        Host.runFor(300);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLoginGoesHomeWhenGoogleGaveNoDeviceToken() throws Exception {
        // The token is static, so it is saved here and restored in finally to keep other tests
        // unaffected.
        String token = ShadowFirebaseInstanceId.token;
        ShadowFirebaseInstanceId.token = null;
        try {
            assertEquals(HomeActivity.class, logIn(login(), "9876543210", "secret123"));
            // With no token, the login still succeeds and the server stores an empty device_token.
            assertEquals("", user("1").getString("device_token"));
        } finally {
            ShadowFirebaseInstanceId.token = token;
        }
    }

    @Test
    public void loginAnswersOtherThanSuccess() throws Exception {
        // A wrong password and an unregistered number each end in a toast, with no screen opened.
        assertEquals("Wrong mobile number or password", logInForToast(login(), "9876543210", "secret999"));
        assertEquals("This mobile number is not registered", logInForToast(login(), "9000000099", "secret123"));
        // An unverified number is sent to verify the OTP sent to it, and then sets a password.
        LoginActivity login = login();
        type(login, R.id.editmobile, "9000000001");
        type(login, R.id.input_password, "whatever1");
        Activity otp = tapToNext(login, R.id.custom_button);
        // The toast and the OTP screen both come from the same tap.
        assertEquals("Verify your mobile number with the OTP sent to it", toast());
        assertEquals("OTP sent to 9000000001", text(otp, R.id.otp_mobile_text));
        type(otp, R.id.input_otp, server.otpFor("9000000001"));
        assertEquals(Setpassword.class, tapToNext(otp, R.id.verify_button).getClass());
    }

    @Test
    public void signupRefusesAUsedMobileAndAWrongOtp() throws Exception {
        // Launched directly with distributor code "0"; no role is stored, so Signup sends its
        // default user type.
        Activity signup = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Signup.class).putExtra("distributor_code", "0"));
        type(signup, R.id.input_signup_name, "Ravi Again");
        type(signup, R.id.input_signup_mobile, "9876543210");
        // A mobile that is already registered is refused with a toast, and no screen is started.
        assertEquals("This mobile number is already registered, please login", tapForToast(signup, R.id.signup_button));
        assertNull(shadowOf(signup).getNextStartedActivity());

        // The same form is reused, and a new number goes through after the refusal.
        Activity otp = signUp(signup, "Neha Rani", NEW_MOBILE);
        String sent = server.otpFor(NEW_MOBILE);
        // Picks a code that surely differs from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(otp, R.id.input_otp, sent.equals("000000") ? "111111" : "000000");
        assertEquals("Invalid OTP", tapForToast(otp, R.id.verify_button));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // Without a verified OTP no password can be set.
        JSONObject user = user("4");
        assertEquals("", user.getString("password"));
        // A failed attempt leaves the issued OTP unchanged.
        assertEquals(sent, server.otpFor(NEW_MOBILE));
    }

    @Test
    public void aMismatchedConfirmationIsNotSent() throws Exception {
        // Setpassword reads the mobile from "user_mobile", so it is saved before launch.
        prefs().edit().putString("user_mobile", "9876543210").apply();
        Activity setPassword = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Setpassword.class));
        type(setPassword, R.id.input_createpassword, "fresh567");
        type(setPassword, R.id.input_confirmpassword, "fresh568");
        setPassword.findViewById(R.id.passwordBtn).performClick();
        // The mismatch is caught on the form itself, as an error on the confirm field.
        assertEquals("Passwords do not match", error(setPassword, R.id.input_layout_cnpassword));

        // ChangePassword works on the user in "user_session_id", so a session is stored first.
        prefs().edit().putString("user_session_id", "1").apply();
        Activity change = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ChangePassword.class));
        type(change, R.id.input_oldpassword, "secret123");
        type(change, R.id.input_npassword, "better99");
        type(change, R.id.input_cnpassword, "better98");
        change.findViewById(R.id.btnChangePwd).performClick();
        assertEquals("Passwords do not match", error(change, R.id.input_layout_cnpassword));
        Host.runFor(300);
        assertNull(shadowOf(change).getNextStartedActivity());
        // The stored password is unchanged, so no change request went through.
        assertEquals("secret123", user("1").getString("password"));

        // A wrong old password is the server's to refuse.
        type(change, R.id.input_oldpassword, "secret000");
        // New and confirm now match, so the form passes and the request reaches the server.
        type(change, R.id.input_cnpassword, "better99");
        assertEquals("Old password is wrong", tapForToast(change, R.id.btnChangePwd));
        assertEquals("secret123", user("1").getString("password"));
    }

    // ------------------------------------------------------------ helpers

    private String loginButtonAfterChoosing(int radio) {
        // Language screen, then splash, then login, returning the login button's label in the
        // locale the splash applied.
        ChooseLanguage choose = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseLanguage.class));
        choose.findViewById(radio).performClick();
        choose.findViewById(R.id.button_language).performClick();
        Activity splash = Host.follow(choose);
        Activity login = Host.follow(splash);
        return ((Button) login.findViewById(R.id.custom_button)).getText().toString();
    }

    /** The login screen, as the launcher opens it. */
    static LoginActivity login() {
        // The launcher intent opens the splash, and follow launches the login screen that the
        // splash starts.
        return Host.follow(Host.launch(Host.launcherIntent()));
    }

    /** Types the credentials, taps Login and returns which screen it opens. */
    static Class<?> logIn(Activity login, String mobile, String password) {
        type(login, R.id.editmobile, mobile);
        type(login, R.id.input_password, password);
        return tapToOpen(login, R.id.custom_button);
    }

    static String logInForToast(Activity login, String mobile, String password) {
        type(login, R.id.editmobile, mobile);
        type(login, R.id.input_password, password);
        return tapForToast(login, R.id.custom_button);
    }

    /** Logout from the profile tab's menu. */
    static void logOut() {
        // Row 7 of the profile menu is logout. The screen it opens is not checked.
        menuRow(7);
    }

    /** Opens the profile tab's menu and taps the row. */
    static Activity menuRow(int row) {
        Activity menu = Host.launch(new Intent(RuntimeEnvironment.getApplication(), DrawerItemData.class));
        RecyclerView list = menu.findViewById(R.id.drawer_list);
        // Robolectric lays nothing out by itself. Measuring and laying the list out in a 480×2000
        // box binds view holders, so findViewHolderForAdapterPosition can find the rows to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Returns the screen the clicked row started.
        return Host.follow(menu);
    }

    private static Activity signUp(Activity signup, String name, String mobile) {
        type(signup, R.id.input_signup_name, name);
        type(signup, R.id.input_signup_mobile, mobile);
        return tapToNext(signup, R.id.signup_button);
    }

    private static Class<?> setPassword(Activity setPassword, String password, String confirm) {
        type(setPassword, R.id.input_createpassword, password);
        type(setPassword, R.id.input_confirmpassword, confirm);
        return tapToOpen(setPassword, R.id.passwordBtn);
    }

    /** Taps the field (it takes the focus) and types the text. */
    static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        // Robolectric's activity reports the focus only when told.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String error(Activity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        // Returns null when the layout shows no error, which matches the null cells of the test
        // table.
        return error == null ? null : error.toString();
    }

    /** Taps the view and returns the screen that opens once the server has answered. */
    static <T extends Activity> T tapToNext(Activity screen, int id) {
        // The tap is made first and the intent it yields is then launched, so the caller gets the
        // live next screen.
        return Host.launch(tapForIntent(screen, id));
    }

    /** Taps the view and returns which screen it opens once the server has answered (not run). */
    static Class<?> tapToOpen(Activity screen, int id) {
        try {
            // The started intent is only inspected, so the target screen's onCreate never runs.
            return Class.forName(tapForIntent(screen, id).getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    private static Intent tapForIntent(Activity screen, int id) {
        // Idling the main looper first finishes work already posted, so it cannot be mistaken for
        // this tap's result.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        // Polls until the screen has started an activity. peek leaves the intent queued, and the
        // get below removes it so later calls see only new intents.
        assertTrue(Host.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps the view and returns the text of the toast the answer shows. */
    static String tapForToast(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier toasts so that only one raised by this tap counts.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null));
        return toast();
    }

    /** The text of the latest toast (the app's custom toast or a plain one). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A custom toast carries its text in R.id.custom_toast. A plain toast has no such view, so
        // its text comes from the shadow.
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.custom_toast);
        return custom == null ? ShadowToast.getTextOfLatestToast() : custom.getText().toString();
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, the same "MyPrefs" store the screens open.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
    }
}
