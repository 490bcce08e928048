/*
 * Tests the wallet history screen opened by the home screen's cash and point cards. The screen
 * holds two tab fragments, cash at index 0 and points at index 1, and only the selected one is
 * shown. Each test opens home for a user in the backend store, taps a card, and waits for the
 * history answer. It then reads the header balance, the rows the adapter builds and the popup a
 * row's detail area opens. The points test also writes a history row straight into the store, and
 * checks that removing the points fragment lowers volleyThreads.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.a.gpademo.host.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest extends BackendTest {
    /** Taps a wallet card of the home screen and returns the transactions screen it opens. */
    private TransactionActivity openFromCard(String userId, int card) {
        HomeActivity home = HomeTest.openHome(server, userId, Host.DEVICE_ID);
        home.findViewById(card).performClick();
        return Host.follow(home);
    }

    /** The list of the shown tab, once its answer has arrived. */
    private static ListView list(TransactionActivity screen, int tab, int listId) {
        // fragments has two entries, so 1 - tab is the other tab. The selected tab's fragment must
        // be shown and the other one hidden.
        assertEquals(tab, screen.tabLayout.getSelectedTabPosition());
        assertFalse(screen.fragments[tab].isHidden());
        assertTrue(screen.fragments[1 - tab].isHidden());
        ListView list = screen.fragments[tab].getView().findViewById(listId);
        // The list is filled from an HTTP answer, so the looper runs until the adapter holds at
        // least one row.
        assertTrue(Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return list;
    }

    /** Taps the detail area of a row and returns the texts of the popup it opens, then closes it. */
    private static String popupOf(ListView list, int position, int clickArea) {
        // Calling getView with no recycled view builds a fresh row from the adapter's data,
        // whatever the list itself has laid out.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(clickArea).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The list's toString gives the bracketed, comma-joined form the tests compare against,
        // for example "[narration, amount, datetime]".
        String texts = Host.visibleTexts(popup.getWindow().getDecorView()).toString();
        popup.findViewById(R.id.Close).performClick();
        assertFalse(popup.isShowing());
        return texts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cashCardOpensTheCashHistoryWithItsTotalAndRowPopup() {
        // The cash card opens the screen with tab 0 selected and user 1's cash history loaded into
        // it.
        TransactionActivity screen = openFromCard("1", R.id.CashTransactionCardview);
        ListView list = list(screen, 0, R.id.deatilwalletrecycle);
        // The header and the row format rupees differently: the header total has no paise, while
        // the row shows two decimals and a sign.
        assertEquals("₹500", text(screen.fragments[0].getView(), R.id.rupees_mywallet));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("+ ₹500.00", text(row, R.id.textViewdetailrupees));
        assertEquals("Coupon CSH10000 redeemed", text(row, R.id.textViewdetailearned));
        // The popup lists narration, signed amount and date-time in that order, matching the row
        // it was opened from.
        assertEquals("[Coupon CSH10000 redeemed, + ₹500.00, 04-01-2024 09:05 AM]", popupOf(list, 0, R.id.CashTransacationClick));
    }

    @Test
    public void pointCardOpensThePointHistoryWithCreditsAndDebits() throws Exception {
        // This debit goes straight into history rather than through the server's move, so
        // point_wallet keeps its seeded value. The list gains a row, and the server returns
        // history newest first, which makes this row position 0.
        server.data().getJSONArray("history").put(new JSONObject().put("user_id", "1").put("wallet", "POINT")
                .put("credit", JSONObject.NULL).put("debit", "800").put("narration", "Claim Bank Transfer 100")
                .put("datetime", "05-01-2024 12:00 PM"));
        TransactionActivity screen = openFromCard("1", R.id.cardviewpointtocash);
        ListView list = list(screen, 1, R.id.deatilwalletrecycle_pointstran);
        assertEquals("Points 1200", text(screen.fragments[1].getView(), R.id.rupees_mywallet_pointstran));
        // There are three rows: the added debit plus two point rows for user 1 already in the
        // store.
        assertEquals(3, list.getAdapter().getCount());
        View debit = list.getAdapter().getView(0, null, list);
        TextView amount = debit.findViewById(R.id.textViewdetailrupees_ponitstran);
        assertEquals("- 800", amount.getText().toString());
        // Debits are shown in colorRed with a "- " prefix. The credit at position 2 below is shown
        // in green_700 with "+ ".
        assertEquals(ContextCompat.getColor(screen, R.color.colorRed), amount.getCurrentTextColor());
        TextView credit = list.getAdapter().getView(2, null, list).findViewById(R.id.textViewdetailrupees_ponitstran);
        assertEquals("+ 1000", credit.getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.green_700), credit.getCurrentTextColor());
        assertEquals("[Claim Bank Transfer 100, - 800, 05-01-2024 12:00 PM]", popupOf(list, 0, R.id.PointTransactionClick));

        // Selecting tab 0 schedules the fragment switch on the main looper. Idling runs that
        // switch before list checks the visibility of both fragments.
        screen.tabLayout.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        list(screen, 0, R.id.deatilwalletrecycle);
        // The points tab's view going stops its request queue.
        long loaded = volleyThreads();
        screen.getSupportFragmentManager().beginTransaction().remove(screen.fragments[1]).commitNow();
        assertTrue(Host.waitUntil(() -> volleyThreads() < loaded));
    }

    @Test
    public void emptyHistoriesShowNoRecords() {
        // User 2 has no history rows, so the backend answers each wallet with failure "No
        // transactions yet" and no list.
        TransactionActivity screen = openFromCard("2", R.id.CashTransactionCardview);
        View cash = screen.fragments[0].getView(), points = screen.fragments[1].getView();
        // Both fragments load when the screen opens, so both empty states are checked without
        // switching tabs. The empty image must show and each list must be GONE.
        assertTrue(Host.waitUntil(() -> cash.findViewById(R.id.imageviewdetailreportnotransaction).getVisibility() == View.VISIBLE
                && points.findViewById(R.id.imageviewdetailreportnotransaction_pointstran).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, cash.findViewById(R.id.deatilwalletrecycle).getVisibility());
        assertEquals(View.GONE, points.findViewById(R.id.deatilwalletrecycle_pointstran).getVisibility());
    }
}
