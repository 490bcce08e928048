/*
 * Drives the wallet-to-bank flow under Robolectric against the backend that BackendTest provides.
 * It covers choosing or reusing a beneficiary on Redeem, entering an amount on Redeem_money,
 * reading the receipt, the withdrawal history list, and the Maintance screen that opens when the
 * server fails. Each test seeds server.data() (beneficiaries, settings, withdrawals) before
 * launching a screen, because the screens read that state when they start. The static helpers
 * launch activities through Host, wait for asynchronous loads with Host.waitUntil, and follow
 * whichever activity a click starts. Balance assertions read user "1"'s server record, whose cash
 * wallet the tests take to start at 500.
 */
package com.a.gpademo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.host.Host;
import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Redeem (beneficiaries), Redeem_money (withdrawals and their receipt), Withdrawal (history), Maintance. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        // Every test acts as user "1", so beneficiaries are stored under key "1" and balance
        // checks read user("1").
        signIn("1");
    }

    /** Opens the logged-in seed user's home screen and taps its tile at the position (3 wallet to bank, 5 withdrawals). */
    static <T extends Activity> T tile(int position) {
        // RecyclerView binds only laid-out positions, so the target tile is scrolled into view and
        // the test waits until its view holder exists before clicking it.
        HomeActivity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        RecyclerView tiles = home.findViewById(R.id.CatogaryrecyclerView);
        tiles.scrollToPosition(position);
        assertTrue(Host.waitUntil(() -> tiles.findViewHolderForAdapterPosition(position) != null));
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The activity type is inferred from the caller's variable, so a tile that opens another
        // screen fails where the result is used.
        return Host.follow(home);
    }

    /** Redeem as the wallet-to-bank tile opens it, once its saved beneficiary has been asked for. */
    static Redeem redeem() {
        // The extra mirrors what the wallet-to-bank tile passes, so Redeem starts in the same mode
        // as in the app.
        Redeem redeem = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Redeem.class).putExtra("upivisiable", "upikey"));
        // Redeem shows a dialog while it asks the server for the saved beneficiary; once that
        // dialog closes, the response has been applied to the views.
        assertTrue(Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return redeem;
    }

    /**
     * The next activity starts only after an asynchronous server response, so this waits until one
     * has been started before following it.
     */
    static <T extends Activity> T next(Activity from) {
        assertTrue(Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        return Host.follow(from);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the field has no error, so assertions can tell an empty error apart from a
     * message.
     */
    static String error(Activity a, int layoutId) {
        CharSequence e = ((TextInputLayout) a.findViewById(layoutId)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * The app's toasts use a custom layout, so the text is read from the custom_toast view rather
     * than from the toast itself.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Redeem_money for the beneficiary the server holds, reached through Redeem's next button, wallet shown. */
    Redeem_money money(JSONObject beneficiary) throws Exception {
        // Replaces any earlier beneficiary of user "1", so one test can call money() several times
        // with different transfer modes.
        server.data().getJSONObject("beneficiaries").put("1", beneficiary);
        Redeem redeem = redeem();
        // The forward card shows only after a saved beneficiary has loaded, so the next button is
        // not clicked before that.
        assertTrue(Host.waitUntil(() -> redeem.findViewById(R.id.cardview_forward).getVisibility() == View.VISIBLE));
        redeem.findViewById(R.id.imagebuttonnextwallet).performClick();
        Redeem_money money = Host.follow(redeem);
        // Fees and totals depend on the payout type the screen loads, so amounts are typed only
        // after both the balance and payouttype are set.
        assertTrue(Host.waitUntil(() -> text(money, R.id.walletbalance).length() > 0 && money.payouttype != null));
        return money;
    }

    /**
     * Builds an IMPS beneficiary whose name, account number and IFSC are the strings the later
     * screens and receipt are checked for.
     */
    static JSONObject imps() throws Exception {
        return new JSONObject().put("transfer_mode", "IMPS").put("beneficiary_name", "Ravi Kumar")
                .put("account_number", "123456789012").put("ifsc_code", "SBIN0001234");
    }

    @Test
    public void addBeneficiaryFromTheWalletToBankTile() throws Exception {
        Redeem redeem = tile(3);
        redeem.findViewById(R.id.upi1).performClick();
        // A VPA with an @ passes the local check, so saving goes to the server.
        type(redeem, R.id.input_benificaryvpa, "ravi@okbank");
        redeem.findViewById(R.id.buttonupi).performClick();
        Redeem_money money = next(redeem);
        assertEquals("Beneficary VPA: ravi@okbank", text(money, R.id.textviewbeneficaryvpa));
        assertEquals("ravi@okbank", server.data().getJSONObject("beneficiaries").getJSONObject("1").getString("beneficiary_vpa"));

        // A fresh Redeem must read the newly stored beneficiary back and offer it as the saved
        // one.
        Redeem again = redeem();
        assertEquals(View.VISIBLE, again.findViewById(R.id.cardview_forward).getVisibility());
        assertEquals("To: ravi@okbank", text(again, R.id.textviewgetdetail));
        assertEquals("(UPI)", text(again, R.id.textviewtransermode));
        again.findViewById(R.id.imagebuttonnextwallet).performClick();
        // The forward button hands the VPA to Redeem_money under the extra key "beneficiary_vpa".
        assertEquals("ravi@okbank", shadowOf(again).getNextStartedActivity().getStringExtra("beneficiary_vpa"));
    }

    @Test
    public void beneficiaryChecksOfEachMode() throws Exception {
        Redeem redeem = redeem();
        // With no saved beneficiary, the forward card stays hidden.
        assertEquals(View.GONE, redeem.findViewById(R.id.cardview_forward).getVisibility());
        redeem.findViewById(R.id.imps1).performClick();
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.linearlayout_imps).getVisibility());
        // Submitting the empty IMPS form sets errors on both the name and the IFSC layouts.
        redeem.findViewById(R.id.buttonimps).performClick();
        assertEquals(redeem.getString(R.string.invalid_benificary_name), error(redeem, R.id.input_layout_benificiaryname));
        assertEquals(redeem.getString(R.string.invalid_ifsc_code), error(redeem, R.id.input_layout_ifc_code));
        type(redeem, R.id.input_benificaryname, "Ravi Kumar");
        type(redeem, R.id.input_account_number, "123456789012");
        // A lowercase IFSC is refused with err_msg_ifsccode, which differs from the message for an
        // empty one.
        type(redeem, R.id.input_ifsc_code, "sbin0001234");
        redeem.findViewById(R.id.buttonimps).performClick();
        assertEquals(redeem.getString(R.string.err_msg_ifsccode), error(redeem, R.id.input_layout_ifc_code));

        redeem.findViewById(R.id.upi1).performClick();
        assertEquals(View.GONE, redeem.findViewById(R.id.linearlayout_imps).getVisibility());
        // A VPA without @ fails the local check.
        type(redeem, R.id.input_benificaryvpa, "ravi.okbank");
        redeem.findViewById(R.id.buttonupi).performClick();
        assertEquals(redeem.getString(R.string.err_msg_invalidupi), error(redeem, R.id.input_layout_benificiaryvpa));

        redeem.findViewById(R.id.wallet).performClick();
        // A five-digit phone fails the length check.
        type(redeem, R.id.input_benificary_phone, "98765");
        redeem.findViewById(R.id.buttonwallet).performClick();
        assertEquals(redeem.getString(R.string.err_msg_mobileLength), error(redeem, R.id.input_layout_benificiary_phone));
        // After a pause, no started activity and no stored beneficiary prove that none of the
        // three refused forms reached the server.
        Host.runFor(300);
        assertNull(shadowOf(redeem).getNextStartedActivity());
        assertEquals(0, server.data().getJSONObject("beneficiaries").length());

        // The app checks the account number for text only; the server refuses a short one.
        redeem.findViewById(R.id.imps1).performClick();
        type(redeem, R.id.input_account_number, "12");
        type(redeem, R.id.input_ifsc_code, "SBIN0001234");
        redeem.findViewById(R.id.buttonimps).performClick();
        // The server's refusal arrives asynchronously, so the test waits for the toast before
        // reading it.
        assertTrue(Host.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Enter a valid name, account number and IFSC", toast());

        // The name and uppercase IFSC typed earlier are still in the fields, so only the account
        // number changes before the retry.
        type(redeem, R.id.input_account_number, "123456789012");
        redeem.findViewById(R.id.buttonimps).performClick();
        Redeem_money impsMoney = next(redeem);
        assertEquals("Beneficiary Ifsc Code: SBIN0001234", text(impsMoney, R.id.redeemmoney_ifsccode));

        redeem.findViewById(R.id.wallet).performClick();
        // A ten-digit phone passes, and the wallet beneficiary reaches Redeem_money.
        type(redeem, R.id.input_benificary_phone, "9876501234");
        redeem.findViewById(R.id.buttonwallet).performClick();
        Redeem_money walletMoney = next(redeem);
        assertEquals("Beneficiary Mobile: 9876501234", text(walletMoney, R.id.textviewbeneficaryphone));
    }

    @Test
    public void savedBeneficiaryOfEachModeAndTheMaintenanceNotice() throws Exception {
        server.data().getJSONObject("beneficiaries").put("1", imps());
        Redeem redeem = redeem();
        // For IMPS, the "To:" line shows the account number and the mode is shown in brackets.
        assertEquals("To: 123456789012", text(redeem, R.id.textviewgetdetail));
        assertEquals("(IMPS)", text(redeem, R.id.textviewtransermode));
        redeem.findViewById(R.id.imagebuttonnextwallet).performClick();
        // The IFSC travels to Redeem_money under the extra key "benificary_ifsc", spelled as the
        // screen reads it.
        assertEquals("SBIN0001234", shadowOf(redeem).getNextStartedActivity().getStringExtra("benificary_ifsc"));

        server.data().getJSONObject("beneficiaries").put("1", new JSONObject().put("transfer_mode", "WALLET").put("beneficiary_phone_no", "9876501234"));
        // A withdraw_maintenance status of "1" turns the maintenance notice on for the next
        // launch.
        server.data().getJSONObject("settings").getJSONObject("withdraw_maintenance").put("status", "1");
        redeem = redeem();
        assertEquals("(PAYTM WALLET)", text(redeem, R.id.textviewtransermode));
        // Under maintenance, the mode chooser is hidden and the notice is shown, while the saved
        // wallet beneficiary still appears.
        assertEquals(View.GONE, redeem.findViewById(R.id.linaerlayout_transfermode).getVisibility());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.text_maintance_status).getVisibility());
        assertEquals("Bank transfers are paused for maintenance.", text(redeem, R.id.text_maintance_status));
    }

    @Test
    public void redeemMoneyToTheSavedBeneficiary() throws Exception {
        server.data().getJSONObject("beneficiaries").put("1", imps());
        Redeem redeem = tile(3);
        assertTrue(Host.waitUntil(() -> redeem.findViewById(R.id.cardview_forward).getVisibility() == View.VISIBLE));
        redeem.findViewById(R.id.imagebuttonnextwallet).performClick();
        Redeem_money money = Host.follow(redeem);
        // Waiting for exactly ₹500 confirms that the seed user's balance has loaded before any fee
        // arithmetic is checked.
        assertTrue(Host.waitUntil(() -> text(money, R.id.walletbalance).equals("₹500") && money.payouttype != null));
        assertEquals("Beneficary Name: Ravi Kumar", text(money, R.id.redeemmoney_name));
        type(money, R.id.edittextredeemmoney, "200");
        // Worked fee: 200 falls in the ₹2.0 band, GST is 0.36 (18% of 2.0), so the total is 200 +
        // 2.0 + 0.36 = 202.36.
        assertEquals("₹2.0+GST(0.36)", text(money, R.id.procesingfees_text_view));
        assertEquals("Total Amount: ₹202.36", text(money, R.id.withdrawalamount));
        List<Request<?>> sent = new ArrayList<>();
        // Records each finished Volley request, so the withdrawal body can be read after it
        // completes.
        money.mRequestQueue.addRequestFinishedListener(sent::add);
        money.findViewById(R.id.continueredeem_money).performClick();
        WithdrawalSuccessUIupdate receipt = next(money);
        // A retry builds the body again; it must carry the order id the server stored.
        assertTrue(Host.waitUntil(() -> !sent.isEmpty()));
        // The first finished request is the withdrawal; its form body must hold the order id of
        // the first stored withdrawal.
        assertTrue(new String(sent.get(0).getBody()).contains("orderId="
                + server.data().getJSONArray("withdrawals").getJSONObject(0).getString("order_id")));
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.linear_layoutimps).getVisibility());
        assertEquals("Name: Ravi Kumar", text(receipt, R.id.textViewbenificaryname));
        assertEquals("Account No.: 123456789012", text(receipt, R.id.account));
        assertEquals("200.00", text(receipt, R.id.textViewgoodwillamount));
        assertEquals("success", text(receipt, R.id.textViewstatus));
        // The fee and GST are debited along with the amount: 500 − 202.36 = 297.64.
        assertEquals(297.64, user("1").getDouble("cash_wallet"), 0.001);
    }

    @Test
    public void amountChecksAndFeesByPayoutType() throws Exception {
        Redeem_money money = money(imps());
        // 300000 gets the same ₹8.0 fee as 30000, so the top band has no upper bound in these
        // checks.
        type(money, R.id.edittextredeemmoney, "300000");
        assertEquals("₹8.0+GST(1.44)", text(money, R.id.procesingfees_text_view));
        type(money, R.id.edittextredeemmoney, "100");
        money.findViewById(R.id.continueredeem_money).performClick();
        // 100 is below the ₹150 minimum and is refused on the phone.
        assertTrue(text(money, R.id.textvalidation).startsWith("Transaction cannot be process. Minimum transfer amount is ₹150"));
        type(money, R.id.edittextredeemmoney, "600");
        money.findViewById(R.id.continueredeem_money).performClick();
        assertTrue(text(money, R.id.textvalidation).startsWith("Insufficient Balance."));
        // 600 + 2.0 + 0.36 = 602.36 exceeds the 500 balance, and the message spells out that sum.
        assertTrue(text(money, R.id.textvalidation).endsWith("600 + ₹2.0+GST(0.36) = ₹602.36"));
        type(money, R.id.edittextredeemmoney, "1000");
        // 1000 falls in the ₹4.0 band, with GST 0.72.
        assertEquals("₹4.0+GST(0.72)", text(money, R.id.procesingfees_text_view));
        type(money, R.id.edittextredeemmoney, "30000");
        assertEquals("₹8.0+GST(1.44)", text(money, R.id.procesingfees_text_view));
        type(money, R.id.edittextredeemmoney, "");
        // Clearing the amount leaves only the label, with no total.
        assertEquals("Total Amount:", text(money, R.id.withdrawalamount));
        Host.runFor(200);
        // None of the refused amounts created a withdrawal on the server.
        assertEquals(0, server.data().getJSONArray("withdrawals").length());

        // A WALLET transfer under paytm_payout has no fee.
        money = money(new JSONObject().put("transfer_mode", "WALLET").put("beneficiary_phone_no", "9876501234"));
        type(money, R.id.edittextredeemmoney, "200");
        // With no fee, the GST is printed as 0 and the total equals the amount.
        assertEquals("₹0.0+GST(0)", text(money, R.id.procesingfees_text_view));
        assertEquals("Total Amount: ₹200", text(money, R.id.withdrawalamount));

        // Under another payout type, an IMPS transfer of 200 also totals exactly 200.
        server.data().getJSONObject("settings").put("payout_type", "cashfree_payout");
        money = money(imps());
        type(money, R.id.edittextredeemmoney, "200");
        assertEquals("Total Amount: ₹200", text(money, R.id.withdrawalamount));

        // An empty payout_type closes withdrawals; the beneficiary is reseeded so Redeem still
        // offers the forward button.
        server.data().getJSONObject("settings").put("payout_type", "");
        server.data().getJSONObject("beneficiaries").put("1", imps());
        Redeem redeem = redeem();
        redeem.findViewById(R.id.imagebuttonnextwallet).performClick();
        Redeem_money closed = Host.follow(redeem);
        // The continue button is disabled and relabelled, and the amount field is disabled too.
        assertTrue(Host.waitUntil(() -> !closed.findViewById(R.id.continueredeem_money).isEnabled()));
        assertEquals("Withdrawals are not available right now", text(closed, R.id.continueredeem_money));
        assertFalse(closed.findViewById(R.id.edittextredeemmoney).isEnabled());
    }

    @Test
    public void receiptOfUpiAndWalletTransfers() throws Exception {
        Redeem_money money = money(new JSONObject().put("transfer_mode", "UPI").put("beneficiary_vpa", "ravi@okbank"));
        // 150 is the minimum, so it is accepted.
        type(money, R.id.edittextredeemmoney, "150");
        money.findViewById(R.id.continueredeem_money).performClick();
        WithdrawalSuccessUIupdate receipt = next(money);
        // A UPI receipt shows only the UPI section and hides the IMPS one.
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.linear_layoutUPI).getVisibility());
        assertEquals(View.GONE, receipt.findViewById(R.id.linear_layoutimps).getVisibility());
        assertEquals("Beneficiary VPA: ravi@okbank", text(receipt, R.id.textupi));

        money = money(new JSONObject().put("transfer_mode", "WALLET").put("beneficiary_phone_no", "9876501234"));
        type(money, R.id.edittextredeemmoney, "200");
        money.findViewById(R.id.continueredeem_money).performClick();
        receipt = next(money);
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.linear_layoutWALLET).getVisibility());
        assertEquals("Mobile Number: 9876501234", text(receipt, R.id.textwallet));
        // The wallet receipt is checked for the beneficiary's phone in the textViewwalletbalance
        // view.
        assertEquals("9876501234", text(receipt, R.id.textViewwalletbalance));
        // 500 - (150 + 2 + 0.36) - 200
        assertEquals(147.64, user("1").getDouble("cash_wallet"), 0.001);
        // The receipt's support link opens SupportandHelp.
        receipt.findViewById(R.id.needsupportsuccess).performClick();
        assertEquals(SupportandHelp.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedWithdrawalShowsTheFailureDialog() throws Exception {
        Redeem_money money = money(imps());
        user("1").put("cash_wallet", 100); // spent elsewhere after the screen read the wallet
        type(money, R.id.edittextredeemmoney, "200");
        money.findViewById(R.id.continueredeem_money).performClick();
        // Other dialogs can be the latest one before the refusal arrives, so the wait also
        // requires the withdrawal alert's text view.
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textviewwithdrawal_alertdialog) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message carries the server-side balance formatted with two decimals, not the 500 the
        // screen had read.
        assertEquals("Your cash wallet holds only ₹100.00",
                ((TextView) dialog.findViewById(R.id.textviewwithdrawal_alertdialog)).getText().toString());
        dialog.findViewById(R.id.textviewwithdrawalsupport).performClick();
        assertEquals(SupportandHelp.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        // Opening support from the dialog also dismisses it.
        assertFalse(dialog.isShowing());
        // The refused request left no withdrawal record.
        assertEquals(0, server.data().getJSONArray("withdrawals").length());
    }

    @Test
    public void withdrawalHistoryFromItsTile() throws Exception {
        // Seeds two withdrawals of user "1" with different statuses, so both rows and their sum
        // can be checked.
        server.data().getJSONArray("withdrawals")
                .put(new JSONObject().put("user_id", "1").put("order_id", "GW00000001").put("amount", "200.00")
                        .put("status", "SUCCESS").put("narration", "Transfer to ravi@okbank (UPI)").put("datetime", "2024-05-01 10:00:00"))
                .put(new JSONObject().put("user_id", "1").put("order_id", "GW00000002").put("amount", "150.00")
                        .put("status", "PENDING").put("narration", "Transfer to 9876501234 (WALLET)").put("datetime", "2024-05-02 11:00:00"));
        Withdrawal history = tile(5);
        ListView list = history.findViewById(R.id.withdrawalrecycle);
        assertTrue(Host.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2));
        // The header total is 200.00 + 150.00 = ₹350.00.
        assertEquals("₹350.00", text(history, R.id.rupeestotal));
        List<String> first = Host.visibleTexts(list.getChildAt(0));
        // The first row is the later of the two entries, and its visible texts appear in this
        // order: narration, datetime, reference, amount, status.
        assertEquals(List.of("Transfer to 9876501234 (WALLET)", "2024-05-02 11:00:00", "Ref No: GW00000002", "₹150.00", "PENDING"), first);
        assertTrue(Host.visibleTexts(list.getChildAt(1)).contains("SUCCESS"));
        assertEquals(View.GONE, history.findViewById(R.id.notransaction).getVisibility());
    }

    @Test
    public void withdrawalHistoryEmptyState() {
        Withdrawal history = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Withdrawal.class));
        assertTrue(Host.waitUntil(() -> history.findViewById(R.id.notransaction).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, history.findViewById(R.id.withdrawalrecycle).getVisibility());
        // With no withdrawals, the total reads ₹0 without decimals, unlike the two-decimal total
        // shown when rows exist.
        assertEquals("₹0", text(history, R.id.rupeestotal));
    }

    @Test
    public void serverErrorOpensMaintance() {
        Redeem redeem = tile(3);
        // The server stops only after Redeem has loaded, so just the beneficiary save fails.
        server.stop();
        redeem.findViewById(R.id.wallet).performClick();
        type(redeem, R.id.input_benificary_phone, "9876501234");
        redeem.findViewById(R.id.buttonwallet).performClick();
        Maintance maintance = next(redeem);
        // A failed save leads to Maintance, which shows the maintenance string.
        assertTrue(Host.visibleTexts(maintance.getWindow().getDecorView()).contains(maintance.getString(R.string.maintenance)));
    }

    @Test
    public void walletReadErrorOnRedeemMoneyOpensMaintance() throws Exception {
        server.data().getJSONObject("beneficiaries").put("1", imps());
        Redeem redeem = redeem();
        redeem.findViewById(R.id.imagebuttonnextwallet).performClick();
        // Stopping the server between the click and following the activity makes Redeem_money's
        // own wallet read fail.
        server.stop();
        Redeem_money money = Host.follow(redeem);
        assertEquals(Maintance.class, next(money).getClass());
        // After the failure, no dialog is left showing.
        assertTrue(Host.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }
}
