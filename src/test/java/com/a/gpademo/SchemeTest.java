/*
 * Exercises the point-scheme screens against the test backend: the scheme pager reached from the
 * first home tile, a scheme's details with rewards, terms and a point sheet, converting points to
 * cash, the point history, and the scheme documents reached from the profile menu. setUp signs in
 * user "1" and keeps the returned user record, which the conversion tests read after a request to
 * see the server's balance changes. Tests change server.data() or switch the session to another
 * user before launching a screen, because each screen loads what it shows when it starts, and
 * Host.waitUntil bridges those asynchronous loads.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.a.gpademo.host.Host;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Point schemes: the list, a scheme's details, its point history, the conversion to cash, and the
 * scheme documents of the profile menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest extends BackendTest {
    Application app;
    /**
     * The signed-in user's record; balance assertions read it after conversions.
     */
    JSONObject user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = signIn("1");
    }

    /** PointSchemeDetail as the scheme list opens it, once its details have arrived. */
    private PointSchemeDetail scheme(int id) {
        PointSchemeDetail detail = Host.launch(new Intent(app, PointSchemeDetail.class).putExtra("scheme_id", id));
        TextView points = detail.findViewById(R.id.PointValueText);
        // The points text stays empty until the scheme details arrive, so its first text marks the
        // load as done.
        assertTrue(Host.waitUntil(() -> points.getText().length() > 0));
        return detail;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast)).getText().toString();
    }

    /**
     * The click opens the convert popup at once, so the latest dialog is that popup.
     */
    private static Dialog openConvert(Activity detail) {
        detail.findViewById(R.id.ConvertToCashPopup).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(View view) {
        return Host.visibleTexts(view);
    }

    /**
     * Runs on a 480dp by 800dp screen configuration.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void homeTileListsTheSchemesAndOneOpensItsDetailsTermsAndPointSheet() {
        Activity home = Host.launch(new Intent(app, HomeActivity.class));
        RecyclerView tiles = home.findViewById(R.id.CatogaryrecyclerView);
        // Tiles appear only after the home data loads.
        assertTrue(Host.waitUntil(() -> tiles.getChildCount() > 0));
        tiles.getChildAt(0).performClick();
        Activity list = Host.follow(home);
        assertEquals(PointSchemeActivity.class, list.getClass());
        ViewPager2 pager = list.findViewById(R.id.point_scheme_viewpager);
        assertTrue(Host.waitUntil(() -> pager.getAdapter() != null));
        // ViewPager2 holds its pages in an inner RecyclerView (child 0), so the first scheme's
        // image is reached through it once the page has been laid out.
        Host.runFor(200);
        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).findViewById(R.id.roundedimageview).performClick();

        Activity detail = Host.follow(list);
        assertEquals(PointSchemeDetail.class, detail.getClass());
        TextView points = detail.findViewById(R.id.PointValueText);
        assertTrue(Host.waitUntil(() -> points.getText().toString().equals("POINTS 1200")));
        RecyclerView rewards = detail.findViewById(R.id.rvList);
        // The three rewards of scheme 1 are bound only after the reward list loads.
        assertTrue(Host.waitUntil(() -> rewards.getChildCount() == 3));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("GOLD RUSH 2024", "01-01-2024 to 31-12-2024", "Smart Watch", "500", "Bank Transfer 100", "Mixer Grinder")));

        detail.findViewById(R.id.TermsandCondition).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) terms.findViewById(R.id.TermsandConditionText)).getText().toString()
                .contains("Points are valid till the scheme ends."));
        // The close button dismisses the terms dialog.
        terms.findViewById(R.id.bt_close).performClick();
        assertFalse(terms.isShowing());

        detail.findViewById(R.id.BottomSheetViewPointDetail).performClick();
        // The point sheet is a BottomSheetDialog, so the test waits for that type to be the
        // showing dialog.
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
                List.of("10 points = 1 Rupee. Minimum 100 points.", "Gold Rush OPC 53", "50 kg bag", "10", "Gold Rush PPC", "8")));
    }

    @Test
    public void convertingPointsMovesThemToTheCashWalletAndReloadsTheScheme() throws Exception {
        PointSchemeDetail detail = scheme(1);
        Dialog convert = openConvert(detail);
        assertEquals("1200", ((TextView) convert.findViewById(R.id.PointtoCashWallet)).getText().toString());
        EditText field = convert.findViewById(R.id.EdittextNumber);
        TextView preview = convert.findViewById(R.id.CashPoint);
        field.setText("252");
        // 252 / 10 = 25.2, shown as the whole number 25.
        assertEquals("25", preview.getText().toString()); // scheme 1 divides by 10
        field.setText("250");
        convert.findViewById(R.id.ConvertToCashButton).performClick();
        // After a successful conversion, the detail screen finishes itself.
        assertTrue(Host.waitUntil(detail::isFinishing));
        assertEquals("250 points converted to ₹25", toast());
        // 1200 − 250 = 950 points left, and 500 + 25 = 525 cash.
        assertEquals(950, user.getLong("point_wallet"));
        assertEquals(525, user.getLong("cash_wallet"));

        Activity reloaded = Host.follow(detail);
        // The replacement activity is started for the same scheme_id, and it shows the new points.
        assertEquals(1, reloaded.getIntent().getIntExtra("scheme_id", 0));
        TextView points = reloaded.findViewById(R.id.PointValueText);
        assertTrue(Host.waitUntil(() -> points.getText().toString().equals("POINTS 950")));
    }

    @Test
    public void historyCardListsTheSchemesPointMovements() {
        PointSchemeDetail detail = scheme(1);
        detail.findViewById(R.id.SchemePointHistory).performClick();
        Activity history = Host.follow(detail);
        assertEquals(PointHistory.class, history.getClass());
        RecyclerView rows = history.findViewById(R.id.point_history_list);
        assertTrue(Host.waitUntil(() -> rows.getChildCount() == 2));
        // Each row yields its description, its time and its signed point amount, in row order.
        assertEquals(List.of("Coupon FRM10000 redeemed", "03-01-2024 11:20 AM", "+ 200",
                "Coupon PNT10000 redeemed", "02-01-2024 10:15 AM", "+ 1000"), texts(rows));
    }

    @Test
    public void profileMenuListsTheDocumentsReportsTheViewAndDownloadsOne() throws Exception {
        // Drawer entry 3 opens the scheme documents list.
        Activity menu = Host.launch(new Intent(app, DrawerItemData.class));
        ((RecyclerView) menu.findViewById(R.id.drawer_list)).getChildAt(3).performClick();
        Activity schemes = Host.follow(menu);
        assertEquals(SchemeActivity.class, schemes.getClass());
        RecyclerView docs = schemes.findViewById(R.id.schemerecylcer);
        assertTrue(Host.waitUntil(() -> docs.getChildCount() == 2));
        assertEquals(List.of("Gold Rush 2024", "01-01-2024", "Kisan Bonanza", "01-04-2024"), texts(docs));
        // Opens the second document, which the report shows is scheme id 2.
        docs.getChildAt(1).performClick();

        Activity document = Host.follow(schemes);
        assertEquals(schemepdfdownload.class, document.getClass());
        JSONArray reports = server.data().getJSONArray("scheme_reports");
        // Opening a document records a "view" report on the server for the user and the scheme.
        assertTrue(Host.waitUntil(() -> reports.length() == 1));
        JSONObject report = reports.getJSONObject(0);
        assertEquals(List.of("view", "1", "2"), List.of(report.getString("type"), report.getString("user_id"), report.getString("scheme_id")));
        assertTrue(texts(document.getWindow().getDecorView()).contains("Kisan Bonanza"));

        document.findViewById(R.id.download_button).performClick();
        DownloadManager downloads = (DownloadManager) document.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download button queues exactly one DownloadManager request for the document's file
        // on the server, titled with its name.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(server.baseUrl() + "files/scheme.pdf", shadowOf(request).getUri().toString());
        assertEquals("Kisan Bonanza", shadowOf(request).getTitle().toString());
    }

    @Test
    public void conversionIsRefusedUnder100OnThePhoneAndBeyondThePointsByTheServer() throws Exception {
        PointSchemeDetail detail = scheme(1);
        Dialog convert = openConvert(detail);
        EditText field = convert.findViewById(R.id.EdittextNumber);
        View button = convert.findViewById(R.id.ConvertToCashButton);
        // With an empty field, the check stops on the phone with its own toast.
        button.performClick();
        assertEquals("Enter the Point", toast());
        field.setText("99");
        button.performClick();
        // 99 is below the 100-point minimum and is refused on the phone.
        assertEquals("Minimum 100 Point Required To Convert", toast());
        field.setText("5000");
        button.performClick();
        // 5000 passes the local check but is above the 1200 points held, so the server refuses it.
        assertTrue(Host.waitUntil(() -> toast().equals("You have only 1200 points")));
        // Clearing the toasts lets the next wait see only a new toast.
        ShadowToast.reset();
        field.setText("99999999999"); // beyond int range
        button.performClick();
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("You have only 1200 points", toast());
        // The refusals keep the popup open and the screen alive, and neither wallet changes.
        assertTrue(convert.isShowing());
        assertFalse(detail.isFinishing());
        assertEquals(1200, user.getLong("point_wallet"));
        assertEquals(500, user.getLong("cash_wallet"));
    }

    @Test
    public void termsOpenEmptyWhenTheSchemeDetailsDidNotLoad() {
        session("99"); // the server knows no such user: the details fail, the rewards still show
        Activity detail = Host.launch(new Intent(app, PointSchemeDetail.class).putExtra("scheme_id", 1));
        RecyclerView rewards = detail.findViewById(R.id.rvList);
        // The rewards load separately, so they still fill even though the details request fails.
        assertTrue(Host.waitUntil(() -> rewards.getChildCount() == 3));
        detail.findViewById(R.id.TermsandCondition).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // With no details loaded, the terms dialog opens with empty text.
        assertEquals("", ((TextView) terms.findViewById(R.id.TermsandConditionText)).getText().toString());
    }

    @Test
    public void closingTheSchemeDetailsStopsTheirRequestQueue() {
        // The number of Volley threads before the screen exists serves as the baseline.
        long before = volleyThreads();
        // Built through an ActivityController, so the lifecycle can be driven to destroy.
        ActivityController<PointSchemeDetail> c = Robolectric.buildActivity(PointSchemeDetail.class,
                new Intent(app, PointSchemeDetail.class).putExtra("scheme_id", 1)).setup();
        RecyclerView rewards = c.get().findViewById(R.id.rvList);
        assertTrue(Host.waitUntil(() -> rewards.getChildCount() == 3));
        c.pause().stop().destroy();
        // After destroy, the thread count returns to the baseline.
        assertTrue(Host.waitUntil(() -> volleyThreads() == before));
    }

    @Test
    public void eachSchemeHasItsOwnConversionRule() throws Exception {
        // scheme 2 multiplies by 2 and its conversion is closed: no convert button
        assertEquals(View.GONE, scheme(2).findViewById(R.id.ConvertToCashPopup).getVisibility());
        // Setting point_conversion to "1" on the second scheme makes its convert button appear.
        server.data().getJSONArray("schemes").getJSONObject(1).put("point_conversion", "1");
        Dialog convert = openConvert(scheme(2));
        ((EditText) convert.findViewById(R.id.EdittextNumber)).setText("250");
        // Scheme 2 multiplies: 250 × 2 = 500.
        assertEquals("500", ((TextView) convert.findViewById(R.id.CashPoint)).getText().toString());
        // The popup's rule text still reads as closed, and the test asserts that text as it is.
        assertEquals("Conversion to cash is not open for this scheme.",
                ((TextView) convert.findViewById(R.id.FivePointEqualtwoOneRupeeText)).getText().toString());
    }

    @Test
    public void schemeListOpensOnTheGivenSchemeAndSaysWhenThereIsNone() throws Exception {
        Activity list = Host.launch(new Intent(app, PointSchemeActivity.class).putExtra("scheme_id", 2));
        ViewPager2 pager = list.findViewById(R.id.point_scheme_viewpager);
        assertTrue(Host.waitUntil(() -> pager.getAdapter() != null));
        // scheme_id 2 opens the pager on index 1, the second scheme.
        assertEquals(1, pager.getCurrentItem());

        JSONArray schemes = server.data().getJSONArray("schemes");
        // Marking every scheme inactive leaves the list empty, so the empty view is shown.
        for (int i = 0; i < schemes.length(); i++) schemes.getJSONObject(i).put("active", false);
        Activity none = Host.launch(new Intent(app, PointSchemeActivity.class));
        View empty = none.findViewById(R.id.point_scheme_empty);
        assertTrue(Host.waitUntil(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void pointHistoryOfAUserWithoutPointsSaysSo() {
        // User "2" has no point movements in scheme 1.
        session("2");
        Activity history = Host.launch(new Intent(app, PointHistory.class).putExtra("scheme_id", 1));
        View empty = history.findViewById(R.id.point_history_empty);
        assertTrue(Host.waitUntil(() -> empty.getVisibility() == View.VISIBLE));
        // The empty view replaces the rows; the list has no children.
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.point_history_list)).getChildCount());
    }
}
