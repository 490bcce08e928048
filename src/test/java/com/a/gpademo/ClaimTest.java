/*
 * Drives the app's claim screens under Robolectric against the in-process backend, with user "1"
 * signed in before each test. Each test opens a scheme's reward list or the quantity screen
 * through Host, taps controls, waits for a toast or a started activity, and then checks both the
 * texts shown and the server's data. The helpers build on each other: claim taps rows that rewards
 * has already laid out and loaded. Screens the adapters start come from the application context,
 * so started() reads them from the application's shadow.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.host.Host;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Claims of scheme rewards: from a scheme's reward list or the quantity screen, and the claim
 * history with each claim's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest extends BackendTest {
    Application app;
    /**
     * The signed-in user's entry in the server data; the tests read its wallets after a claim,
     * expecting the server's debits and credits to show in it.
     */
    JSONObject user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = signIn("1");
    }

    /** The reward rows of a scheme's screen, as the scheme list opens it. */
    private RecyclerView rewards(int schemeId) {
        // Opens the scheme screen with only the scheme_id extra, the way the scheme list does,
        // then waits for the rows because they load from the server.
        Activity detail = Host.launch(new Intent(app, PointSchemeDetail.class).putExtra("scheme_id", schemeId));
        RecyclerView rows = detail.findViewById(R.id.rvList);
        assertTrue(Host.waitUntil(() -> rows.getChildCount() > 0));
        return rows;
    }

    /** Taps a reward's Claim, then the dialog's Submit, and waits for the server's answer. */
    private void claim(RecyclerView rows, int row) {
        // Clears earlier toasts so the wait below ends on this claim's answer and not on an older
        // one.
        ShadowToast.reset();
        rows.getChildAt(row).findViewById(R.id.PointsClaim).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.SubmitButton).performClick();
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null));
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast)).getText().toString();
    }

    /** The activity the adapters started from the application context (they add NEW_TASK). */
    private Intent started() {
        // Robolectric removes the intent it returns, so the next call gives the following start,
        // or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void claimingAProductDebitsThePointsAndOpensTheClaimHistory() throws Exception {
        RecyclerView rows = rewards(1);
        rows.getChildAt(0).findViewById(R.id.PointsClaim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 0 of scheme 1 is a 500-point "Smart Watch", and its dialog shows the name, the
        // points and the Claim button.
        assertEquals(List.of("Smart Watch", "500", "Claim"), Host.visibleTexts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.SubmitButton).performClick();
        // Peeking leaves the intent in place, so started() can still take it below.
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals("Claim placed, order ORD1001", toast());
        // 1200 points before the claim, minus the 500 the reward costs, leaves 700.
        assertEquals(700, user.getLong("point_wallet"));
        assertEquals(PointClaimHistory.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void claimScreenStartedWithItsExtrasPostsTheClaimForTheQuantity() throws Exception {
        // The screen takes its quantity and points as strings, the same way other screens pass
        // them on.
        Activity screen = Host.launch(new Intent(app, ClaimSchemePointActivity.class).putExtra("scheme_id", 2)
                .putExtra("reward_id", 201).putExtra("reward_code", "Tool Kit").putExtra("quantity", "2")
                .putExtra("reward_point", "300").putExtra("ClaimpointImage", server.baseUrl() + "images/reward2.png"));
        assertEquals(List.of("Tool Kit", "300", "2", "Claim"), Host.visibleTexts(screen.findViewById(android.R.id.content)));
        screen.findViewById(R.id.SubmitCardview).performClick();
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast().getView() != null));
        assertEquals("Claim placed, order ORD1001", toast());
        // Two units at 300 points each cost 600, so 1200 - 600 = 600 remains, and the stored claim
        // carries "600" as its total.
        assertEquals(600, user.getLong("point_wallet"));
        JSONObject placed = server.data().getJSONArray("claims").getJSONObject(0);
        assertEquals("600", placed.getString("total_claim_point"));
    }

    @Test
    public void claimHistoryListsTheClaimsAndARowOpensItsDetails() {
        claim(rewards(1), 0);
        // Takes the claim-history start away, so that the next started() returns the intent from
        // the history row.
        started();
        Activity home = Host.launch(new Intent(app, HomeActivity.class));
        RecyclerView tiles = home.findViewById(R.id.CatogaryrecyclerView);
        // Tile 2 is the one tapped, so at least three tiles have to be bound before the tap.
        assertTrue(Host.waitUntil(() -> tiles.getChildCount() > 2));
        tiles.getChildAt(2).performClick();
        Activity history = Host.follow(home);
        assertEquals(PointClaimHistory.class, history.getClass());
        RecyclerView list = history.findViewById(R.id.RecyclerClaimviewHistory);
        assertTrue(Host.waitUntil(() -> list.getChildCount() == 1));
        assertEquals(List.of("ORD1001", "Smart Watch", "500"), Host.visibleTexts(list));

        list.getChildAt(0).findViewById(R.id.GotoPointDetails).performClick();
        Intent next = started();
        // The extra holds "1", not the "ORD1001" shown on the row.
        assertEquals("1", next.getStringExtra("order_id"));
        Activity details = Host.launch(next);
        TextView comments = details.findViewById(R.id.ClaimDetails_comments);
        // The details screen fills its texts from a server request, so the test waits until the
        // comments arrive.
        assertTrue(Host.waitUntil(() -> comments.getText().length() > 0));
        assertEquals("Your claim is being processed", comments.getText().toString());
        List<String> shown = Host.visibleTexts(details.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("ORD1001", "Smart Watch", "GOLD RUSH 2024", "500",
                "12 Mall Road, Ludhiana, Ludhiana, Punjab, 141001")));
    }

    @Test
    public void bankRewardCreditsCashAndOpensTheTransactionsOnPoints() throws Exception {
        // Row 1 is the bank reward. Points drop from 1200 to 400 (800 debited), and cash rises
        // from 500 to 600.
        claim(rewards(1), 1);
        assertEquals(400, user.getLong("point_wallet"));
        assertEquals(600, user.getLong("cash_wallet"));
        Intent next = started();
        assertEquals(TransactionActivity.class.getName(), next.getComponent().getClassName());
        // The activity was started from the application context, so the intent must carry
        // NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        TabLayout tabs = Host.launch(next).findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void claimBeyondThePointsShowsTheServersMessageOnBothClaimScreens() throws Exception {
        // 450 points is below the 500 needed for row 0 and below the 2 × 300 needed on the
        // quantity screen.
        user.put("point_wallet", 450);
        claim(rewards(1), 0);
        assertEquals("You need 500 points for this reward", toast());
        assertNull(started());

        Activity screen = Host.launch(new Intent(app, ClaimSchemePointActivity.class).putExtra("scheme_id", 2)
                .putExtra("reward_id", 201).putExtra("reward_code", "Tool Kit").putExtra("quantity", "2")
                .putExtra("reward_point", "300"));
        // Resets the toasts so the wait below waits for the second screen's toast; without it, the
        // first refusal would already match.
        ShadowToast.reset();
        screen.findViewById(R.id.SubmitCardview).performClick();
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null));
        assertEquals("You need 600 points for this reward", toast());
        assertEquals(450, user.getLong("point_wallet"));
        // Neither refusal debits the wallet or stores a claim.
        assertEquals(0, server.data().getJSONArray("claims").length());
    }

    @Test
    public void closedRewardCantBeClaimed() throws Exception {
        RecyclerView rows = rewards(1);
        View closed = rows.getChildAt(2).findViewById(R.id.PointsClaim);
        // A closed reward's Claim control is dimmed to half alpha, and tapping it must not open a
        // dialog.
        assertEquals(0.5f, closed.getAlpha(), 0.01f);
        Dialog before = ShadowDialog.getLatestDialog();
        closed.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // Rows recycled while scrolling: the open row now shows the closed reward, and the reverse.
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Rebinding row 0's holder with position 2 mimics recycling; the tap must follow the
        // current binding, not the first one.
        adapter.bindViewHolder(rows.getChildViewHolder(rows.getChildAt(0)), 2);
        rows.getChildAt(0).findViewById(R.id.PointsClaim).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        adapter.bindViewHolder(rows.getChildViewHolder(rows.getChildAt(2)), 0);
        // Binding an open reward into the holder that showed the closed one must restore full
        // alpha.
        assertEquals(1f, closed.getAlpha(), 0.01f);
        assertEquals(1200, user.getLong("point_wallet"));
    }

    @Test
    public void claimHistoryWithoutClaimsShowsTheEmptyImage() {
        Activity history = Host.launch(new Intent(app, PointClaimHistory.class));
        View empty = history.findViewById(R.id.notransaction);
        // No claim was placed, so once loading ends the history shows its empty image.
        assertTrue(Host.waitUntil(() -> empty.getVisibility() == View.VISIBLE));
    }
}
