/*
 * Drives the add-funds and withdraw screens end to end against the backend held in the inherited
 * server field. Each test registers a new user through the app, reaches the screen through Main's
 * Funds menu, clicks as a user would, and then checks both the views and what the server recorded:
 * orders, balances and tokens. Server switches such as UPI mode, the welcome bonus, expired tokens
 * and the JVM clock are always put back in finally blocks, so later tests start from the defaults.
 * The private helpers find views, wait for the offer list, read the dialog fragment tagged
 * "custom_progress_dialog" and set the clock.
 */
package com.app.baba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.activities.AddFundWebActivity;
import com.app.baba.activities.AddFundsActivity;
import com.app.baba.activities.DepositHistoryActivity;
import com.app.baba.activities.LoginActivity;
import com.app.baba.activities.MainActivity;
import com.app.baba.activities.WithdrawFundsActivity;
import com.app.baba.activities.WithdrawHistoryActivity;
import com.app.baba.dialogs.ForceLogoutDialogFragment;
import com.app.baba.fragments.ProgressDialogFragment;
import com.app.baba.utils.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer.Order;

/** Add funds and withdraw, opened from Main's bottom bar through FundsFragment. */
public class FundsTest extends AppTest {

    @Test
    public void addFundsShowsUserRefusesAmountsAndMatchesOffers() {
        String phone = newPhone();
        AddFundsActivity funds = open(registerThroughApp(phone, "1234"), R.id.add_money_txt, AddFundsActivity.class);
        assertEquals(server.findUserByPhone(phone).username, text(funds, R.id.tvUserName));
        assertEquals("₹ 0.0", text(funds, R.id.tvWalletAmount));
        assertEquals(phone, text(funds, R.id.tvMobileNo));
        // The 500 preset button only fills edAmount with "500"; nothing is sent to the server.
        funds.findViewById(R.id.btn500).performClick();
        assertEquals("500", text(funds, R.id.edAmount));

        // Each pair is typed input and the toast expected for it: empty, then 199 and 10001, which
        // sit just outside the 200 to 10000 range named by the messages.
        String[][] refused = {{"", "Please Enter Amount"}, {"199", "Minimum Deposit Amount is 200"},
                {"10001", "Maximum Deposit Amount is 10000"}};
        for (String[] c : refused) {
            type(funds, R.id.edAmount, c[0]);
            funds.findViewById(R.id.add_funds).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // A refused amount must never reach the server, so no order may exist for this phone.
        assertTrue(server.orders().values().stream().noneMatch(o -> o.phone.equals(phone)));

        // offers() waits until all three offer rows are laid out; child 1 is the 1000 to 4999
        // tier.
        RecyclerView offers = offers(funds);
        assertEquals("₹1000 - ₹4999 : 10% Bonus", ((TextView) offers.getChildAt(1)).getText().toString());
        offers.getChildAt(1).performClick();
        assertEquals("4999", text(funds, R.id.edAmount));
        // Worked number: 10% of 4999 is 499.90.
        assertEquals("Bonus ₹499.90", text(funds, R.id.tvBonusAmount));
        type(funds, R.id.edAmount, "333");
        // 333 gives 16.65, which is 5% of 333, so amounts below 1000 get a lower tier's rate.
        assertEquals("Bonus ₹16.65", text(funds, R.id.tvBonusAmount));
        assertEquals(View.VISIBLE, funds.findViewById(R.id.tvBonusAmount).getVisibility());
        type(funds, R.id.edAmount, "150");
        // At 150 no tier applies, so the bonus line is hidden rather than showing zero.
        assertEquals(View.GONE, funds.findViewById(R.id.tvBonusAmount).getVisibility());
    }

    @Test
    public void checkoutDepositCarriesOfferAndEndsInDepositHistory() {
        String phone = newPhone();
        AddFundsActivity funds = open(registerThroughApp(phone, "1234"), R.id.add_money_txt, AddFundsActivity.class);
        // The offers are waited for before typing so that 1500 can match a tier, which the order
        // then records as bonus id 2.
        offers(funds);
        type(funds, R.id.edAmount, "1500");
        funds.findViewById(R.id.add_funds).performClick();
        AddFundWebActivity web = awaitNext(funds, AddFundWebActivity.class);
        Order order = orderOf(phone);
        assertEquals(Integer.valueOf(2), order.cashBonusId);
        // The server stores the amount as a string with two decimals.
        assertEquals("1500.00", order.amount);
        // The web view loads the backend's checkout page for exactly this order id.
        assertEquals(System.getProperty("baba.backend.url") + "checkout/" + order.orderId,
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
        // Robolectric does not return results between activities by itself, so the web screen's
        // result code is fed to the funds screen by hand.
        shadowOf(funds).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), null);
        idleFor(0);
        ProgressDialogFragment progress = (ProgressDialogFragment) dialogOf(funds);
        // The progress dialog appears at once; after 3000 ms the screen moves on to deposit
        // history and finishes.
        assertEquals("Processing Payment...", text(progress.requireView(), R.id.tv_message));
        idleFor(3000);
        next(funds, DepositHistoryActivity.class);
        assertTrue(funds.isFinishing());
        // Pressing back is not a payment, so the order stays PENDING.
        assertEquals("PENDING", order.status);
    }

    /** UPI mode under Robolectric finds no UPI app; a checkout that comes back not OK fails its order. */
    @Test
    public void upiWithoutAppToastsAndCancelledCheckoutFailsOrder() {
        String phone = newPhone();
        AddFundsActivity funds = open(registerThroughApp(phone, "1234"), R.id.add_money_txt, AddFundsActivity.class);
        type(funds, R.id.edAmount, "500");
        // In UPI mode the server answers with a UPI intent; the finally block turns it off even if
        // the wait times out.
        server.setUpiIntent(true);
        try {
            funds.findViewById(R.id.add_funds).performClick();
            // The order request is asynchronous, so the test waits for the toast instead of
            // checking right after the click.
            waitUntil(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            server.setUpiIntent(false);
        }
        assertEquals("No UPI app found, please install one to continue", ShadowToast.getTextOfLatestToast());
        assertTrue(orderOf(phone).upiIntent);
        // The first order is removed so that orderOf() finds the second one, since it returns the
        // first match for the phone.
        server.orders().remove(orderOf(phone).orderId);

        funds.findViewById(R.id.add_funds).performClick();
        AddFundWebActivity web = awaitNext(funds, AddFundWebActivity.class);
        // A RESULT_CANCELED coming back from checkout is what marks the order FAILED.
        shadowOf(funds).receiveResult(web.getIntent(), Activity.RESULT_CANCELED, null);
        idleFor(3000);
        Order order = orderOf(phone);
        // The order object is fetched once and its status polled, because the server changes that
        // same object's status.
        waitUntil(() -> "FAILED".equals(order.status));
        next(funds, DepositHistoryActivity.class);
    }

    @Test
    public void addFundsExpiredTokenForcesLogout() {
        AddFundsActivity funds = open(registerThroughApp(newPhone(), "1234"), R.id.add_money_txt, AddFundsActivity.class);
        offers(funds);
        type(funds, R.id.edAmount, "500");
        // The tokens are copied before they expire so the finally block can put the same tokens
        // back.
        Map<String, String> tokens = new HashMap<>(server.tokens());
        server.expireTokens();
        try {
            funds.findViewById(R.id.add_funds).performClick();
            logsOut(funds);
        } finally {
            server.tokens().putAll(tokens);
        }
    }

    @Test
    public void withdrawShowsTermsAndRefusesAsTheCodeSays() throws Exception {
        WithdrawFundsActivity withdraw = openWithdrawWith1000();
        // Opening the withdraw screen shows the terms dialog; it must be closed before the
        // withdraw button can be used.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("* Minimum Withdraw is 500/- Rs.", text(terms.findViewById(R.id.tvLine1), View.NO_ID));
        assertEquals("* Maximum Withdraw is 25000/- per day.", text(terms.findViewById(R.id.tvLine2), View.NO_ID));
        terms.findViewById(R.id.btn_ok).performClick();
        idleFor(0);
        assertFalse(terms.isShowing());

        // This empty-amount click runs at real time, before the fake clock is set.
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        try {
            // A null dialog text means the attempt may show only a toast and no new dialog; 17:00
            // UTC is 22:30 at +5:30, outside the 10 AM to 10 PM window.
            clock("2026-06-15 17:00:00"); // 22:30 in India
            withdrawAndExpect(withdraw, "600", null);
            assertEquals("Withdraws allowed daily from 10 AM to 10 PM.", ShadowToast.getTextOfLatestToast());
            clock("2026-06-15 06:30:00"); // 12:00 in India
            // A lone "." counts as no amount and gets the toast, not a dialog.
            withdrawAndExpect(withdraw, ".", null);
            assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
            // The expectations record what the screen does now: 0 and 1000.5 both get the balance
            // message, and only 499 gets the range message.
            withdrawAndExpect(withdraw, "0", "Insufficient wallet balance");
            withdrawAndExpect(withdraw, "1000.5", "Insufficient wallet balance");
            withdrawAndExpect(withdraw, "499", "Minimum withdraw amount is 500 &\nMaximum withdraw amount is 25000");
            // None of the refused attempts may change the 1000 balance on the server.
            assertEquals(1000.0, server.balance(PrefManager.getInstance().getMobileNumber()), 0);

            Map<String, String> tokens = new HashMap<>(server.tokens());
            server.expireTokens();
            try {
                type(withdraw, R.id.edAmount, "600");
                withdraw.findViewById(R.id.btn_withdraw).performClick();
                logsOut(withdraw);
            } finally {
                server.tokens().putAll(tokens);
            }
        } finally {
            // The outer finally always resets the clock; clock(null) waits about 2 s for real time
            // to come back.
            clock(null);
        }
    }

    @Test
    public void withdrawWithoutStoredLoginDataClosesCleanly() {
        // With no saved login, the screen must get through setup and destroy without throwing.
        WithdrawFundsActivity withdraw = Robolectric.buildActivity(WithdrawFundsActivity.class).setup().destroy().get();
        assertTrue(withdraw.isDestroyed());
    }

    @Test
    public void withdrawInsideHoursLowersBalanceAndOpensHistory() throws Exception {
        WithdrawFundsActivity withdraw = openWithdrawWith1000();
        String phone = PrefManager.getInstance().getMobileNumber();
        try {
            clock("2026-06-15 06:30:00"); // 12:00 in India
            type(withdraw, R.id.edAmount, "600");
            withdraw.findViewById(R.id.btn_withdraw).performClick();
            // The progress dialog shows only after the server has accepted the request, so waiting
            // for it makes the balance checks below safe to run.
            waitUntil(() -> withdraw.getSupportFragmentManager().findFragmentByTag("custom_progress_dialog") != null);
        } finally {
            clock(null);
        }
        // Worked number: 1000 minus 600 leaves 400, both on the server and in the user saved in
        // PrefManager.
        assertEquals(400.0, server.balance(phone), 0);
        assertEquals(400.0, PrefManager.getInstance().getUsers().getCashWallet(), 0);
        assertEquals("Processing Payment...", text(dialogOf(withdraw).requireView(), R.id.tv_message));
        idleFor(3000);
        next(withdraw, WithdrawHistoryActivity.class);
        assertEquals("Withdraw request submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static <T extends Activity> T open(MainActivity main, int button, Class<T> screen) {
        // funds_ly swaps FundsFragment into Main; idleFor(0) runs that change so the menu's
        // buttons exist before the click.
        main.findViewById(R.id.funds_ly).performClick();
        idleFor(0);
        main.findViewById(button).performClick();
        return next(main, screen);
    }

    /** A user with a wallet of 1000 (the stand-in's welcome bonus) on the withdraw screen. */
    private static WithdrawFundsActivity openWithdrawWith1000() {
        // The 1000 welcome bonus is set only while registering, so it funds the wallet without
        // leaking into other tests.
        server.setWelcomeBonus("1000");
        try {
            MainActivity main = registerThroughApp(newPhone(), "1234");
            return open(main, R.id.withdraw_money_txt, WithdrawFundsActivity.class);
        } finally {
            server.setWelcomeBonus(null);
        }
    }

    private static RecyclerView offers(Activity funds) {
        RecyclerView offers = funds.findViewById(R.id.rvCashBonus);
        // The offer rows load asynchronously; the three-row count is what the offer tests expect.
        waitUntil(() -> offers.getChildCount() == 3);
        return offers;
    }

    private static void withdrawAndExpect(WithdrawFundsActivity withdraw, String amount, String dialogText) {
        // Dialogs are compared by identity: the same latest dialog before and after the click
        // means none was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        type(withdraw, R.id.edAmount, amount);
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idleFor(0);
        Dialog latest = ShadowDialog.getLatestDialog();
        if (dialogText == null) {
            // No dialog text expected means no new dialog may appear.
            assertTrue(latest == before);
        } else {
            assertTrue(latest != before && latest.isShowing());
            assertEquals(dialogText, text(latest.findViewById(R.id.txt_msg), View.NO_ID));
            // The dialog is dismissed so the next attempt starts from a clean screen.
            latest.findViewById(R.id.btn_ok).performClick();
        }
    }

    /** The force-logout dialog appears and its button lands on LoginActivity. */
    private static void logsOut(FragmentActivity screen) {
        // The force-logout dialog shares its tag with the progress dialog, so the wait checks the
        // fragment's type and not just that one exists.
        waitUntil(() -> dialogOf(screen) instanceof ForceLogoutDialogFragment);
        ((AlertDialog) dialogOf(screen).requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        next(screen, LoginActivity.class);
    }

    private static DialogFragment dialogOf(FragmentActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("custom_progress_dialog");
    }

    private static Order orderOf(String phone) {
        // Returns the first order for the phone, or null when there is none.
        return server.orders().values().stream().filter(o -> o.phone.equals(phone)).findFirst().orElse(null);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id), View.NO_ID);
    }

    private static String text(View view, int id) {
        // View.NO_ID means the given view is itself the TextView; otherwise the child with that id
        // is read.
        return ((TextView) (id == View.NO_ID ? view : view.findViewById(id))).getText().toString();
    }

    /** Sets the JVM clock (UTC) through libfaketime, or back to real time for null; the change can take 2 s. */
    private static void clock(String utc) throws Exception {
        // The environment variable names the timestamp file that libfaketime reads; deleting it
        // returns the JVM to real time.
        Path file = Paths.get(System.getenv("FAKETIME_TIMESTAMP_FILE"));
        if (utc == null) {
            Files.deleteIfExists(file);
            // 2100 ms outlasts the up to 2 s that the new time can take to apply.
            Thread.sleep(2100);
            return;
        }
        // The "@" prefix asks for an absolute start time.
        Files.write(file, ("@" + utc).getBytes());
        // The time is turned into an ISO instant by swapping the space for "T" and adding "Z", so
        // it is read as UTC.
        long target = Instant.parse(utc.replace(' ', 'T') + "Z").toEpochMilli();
        // Polls at most 50 times every 100 ms, about 5 s, until the JVM clock is within a minute
        // of the target; after that it returns anyway.
        for (int i = 0; i < 50 && Math.abs(System.currentTimeMillis() - target) > 60000; i++) Thread.sleep(100);
    }
}
