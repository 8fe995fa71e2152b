/*
 * Checks Main's screen as a registered user sees it: the header and wallet, the welcome-bonus
 * dialog, every drawer item, the bottom bar with its highlight colours, back-press handling, and
 * the suspended-account guard. Each test registers through the app and then clicks drawer items or
 * bottom-bar views, checking either the fragment in content_frame or the next started intent.
 * Robolectric's started-intent queue is consumed one intent at a time, so assertStarted, chooser
 * and opens must be called in the same order as the clicks. Plain screens are opened and closed
 * again through their back arrow, so Main stays the launcher for the next step.
 */
package com.app.baba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.baba.activities.*;
import com.app.baba.chat.activity.SupportChatActivity;
import com.app.baba.fragments.BidFragment;
import com.app.baba.fragments.FundsFragment;
import com.app.baba.fragments.HomeFragment;
import com.app.baba.starlinejackpot.activities.*;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its drawer and bottom bar, and the Bid and Funds menus. */
public class MainScreenTest extends AppTest {
    /**
     * The colour that marks the selected bottom-bar icon and label.
     */
    private static final int HIGHLIGHT = Color.parseColor("#e8910c");
    /**
     * The exact message of the dialog shown for every guarded item while the account is suspended.
     */
    private static final String SUSPENDED = "Your account is suspended. Please contact support.";

    @Test
    public void newUserSeesHeaderWalletVersionAndCashBonus() {
        String phone = newPhone();
        // A welcome bonus of 50 drives both the wallet amount and the bonus dialog; it is reset in
        // finally.
        server.setWelcomeBonus("50");
        try {
            MainActivity main = registerThroughApp(phone, "1234");
            assertEquals(phone, text(main, R.id.txt_number));
            assertEquals(server.findUserByPhone(phone).username, text(main, R.id.txt_username));
            assertEquals("50.0", text(main, R.id.tvWalletAmount));
            assertEquals("v1.1.4", text(main, R.id.tvVersion));
            // The ribbon shows at first and hides after 2000 ms, when the bonus dialog opens.
            assertEquals(View.VISIBLE, main.findViewById(R.id.ribbon_wave).getVisibility());

            idleFor(2000);
            assertEquals(View.GONE, main.findViewById(R.id.ribbon_wave).getVisibility());
            Dialog bonus = ShadowDialog.getLatestDialog();
            assertEquals("You got \u20B950 cash bonus.", ((TextView) bonus.findViewById(R.id.txt_desc)).getText().toString());
            bonus.findViewById(R.id.btn_ok).performClick();
            idleFor(100);
            assertFalse(bonus.isShowing());

            main.findViewById(R.id.walletLayout).performClick();
            opens(main, WalletActivity.class, "Wallet");
        } finally {
            server.setWelcomeBonus(null);
        }
    }

    @Test
    public void drawerItemsReachTheirScreensDialogsAndChoosers() {
        String phone = newPhone();
        MainActivity main = registerThroughApp(phone, "1234");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // Settings, funds and MPIN are only checked as started intents and never opened, so each
        // intent is taken off the queue in order.
        select(menu, R.id.nav_settings);
        assertStarted(main, SettingsActivity.class);
        select(menu, R.id.nav_funds);
        assertStarted(main, AddFundsActivity.class);
        select(menu, R.id.nav_mpin);
        assertStarted(main, ResetMPINActivity.class);
        select(menu, R.id.nav_game_rate);
        opens(main, GameRatesActivity.class, "Game Rates");
        select(menu, R.id.nav_notice);
        opens(main, NoticeBoardActivity.class, "Notice Board");
        select(menu, R.id.navShareIdea);
        opens(main, ShareIdeaActivity.class, "Share Idea");
        select(menu, R.id.nav_refer);
        opens(main, ReferAndEarnActivity.class, "Refer and Earn");
        select(menu, R.id.nav_bids);
        // Bids and Home swap the fragment in content_frame instead of starting an activity.
        assertTrue(content(main) instanceof BidFragment);
        select(menu, R.id.nav_home);
        assertTrue(content(main) instanceof HomeFragment);

        select(menu, R.id.nav_share);
        // Share and chart go through a system chooser; chooser() unwraps the intent inside it.
        Intent share = chooser(main);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is passed as the assertion message so a failure prints the whole share text;
        // the trailing space ends the referral code.
        assertTrue(text, text.contains("Use my referral code " + server.findUserByPhone(phone).referralCode + " "));
        assertTrue(text, text.contains("Download App: " + System.getProperty("baba.backend.url") + "files/app-"));
        select(menu, R.id.nav_chart);
        Intent chart = chooser(main);
        assertEquals(Intent.ACTION_VIEW, chart.getAction());
        assertEquals("https://charts.example/charts", chart.getDataString());

        select(menu, R.id.nav_logout);
        Dialog logout = ShadowDialog.getLatestDialog();
        // Cancel must close the logout dialog and leave Main running.
        logout.findViewById(R.id.btnDlgCancel).performClick();
        assertFalse(logout.isShowing() || main.isFinishing());
    }

    @Test
    public void bottomBarBidAndFundsMenusThenDoubleBackExits() {
        MainActivity main = registerThroughApp(newPhone(), "1234");
        main.findViewById(R.id.bid_ly).performClick();
        idleFor(100);
        assertTrue(content(main) instanceof BidFragment);
        // The selected icon is tinted with the highlight colour through an SRC_ATOP filter, and
        // the app bar is hidden while Bid is shown.
        assertEquals(new PorterDuffColorFilter(HIGHLIGHT, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) main.findViewById(R.id.bid_img)).getColorFilter());
        assertEquals(HIGHLIGHT, ((TextView) main.findViewById(R.id.bid_txt)).getCurrentTextColor());
        assertEquals(View.GONE, main.findViewById(R.id.appbar).getVisibility());

        View bid = content(main).requireView();
        int[] cards = {R.id.bid_history, R.id.game_result, R.id.cvStarlineBidHistory, R.id.cvStarlineResult,
                R.id.cvJackpotBidHistory, R.id.cvJackpotResult};
        Class<?>[] screens = {BidHistoryActivity.class, GameResultsActivity.class, StarlineBidHistoryActivity.class,
                StarlineResultActivity.class, JackpotBidHistoryActivity.class, JackpotResultActivity.class};
        String[] titles = {"Bid History", "Game Results", "Starline Bid History", "Starline Result",
                "Jackpot Bid History", "Jackpot Result"};
        // Each card opens its screen, which opens() checks by title and then closes, so the next
        // card starts from Main again.
        for (int i = 0; i < cards.length; i++) {
            bid.findViewById(cards[i]).performClick();
            opens(main, screens[i].asSubclass(Activity.class), titles[i]);
        }
        // Back from Bid returns to Home and shows the app bar without the exit toast.
        main.getOnBackPressedDispatcher().onBackPressed();
        idleFor(100);
        assertTrue(content(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.appbar).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.funds_ly).performClick();
        idleFor(100);
        assertTrue(content(main) instanceof FundsFragment);
        assertEquals(HIGHLIGHT, ((TextView) main.findViewById(R.id.txt_fund)).getCurrentTextColor());
        // Selecting Funds moves the highlight to its label and resets the Bid label to black.
        assertEquals(Color.BLACK, ((TextView) main.findViewById(R.id.bid_txt)).getCurrentTextColor());
        main.findViewById(R.id.add_money_txt).performClick();
        assertStarted(main, AddFundsActivity.class);
        main.findViewById(R.id.withdraw_money_txt).performClick();
        assertStarted(main, WithdrawFundsActivity.class);
        main.findViewById(R.id.passbook_ly).performClick();
        opens(main, PassbookActivity.class, "Passbook");
        main.findViewById(R.id.support_ly).performClick();
        assertStarted(main, SupportChatActivity.class);

        main.findViewById(R.id.menu).performClick();
        // The drawer animates, so settle() draws the window until the slide has finished.
        DrawerLayout drawer = settle(main);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.nav_view)));
        // While the drawer is open, back only closes it; the exit toast comes with the first back
        // on Home, and only the second back finishes Main.
        main.getOnBackPressedDispatcher().onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.nav_view)));
        assertNull(ShadowToast.getTextOfLatestToast());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutLandsOnLoginAndSuspendedUserGetsDialogOnGuardedItems() {
        String phone = newPhone();
        MainActivity main = registerThroughApp(phone, "1234");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        select(menu, R.id.nav_logout);
        // Confirming logout finishes Main and opens Login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgLogout).performClick();
        assertTrue(main.isFinishing());
        Activity login = next(main, LoginActivity.class);

        // isAppActive 0 marks the account suspended, and the balance 321.5 shows that the new
        // login reloads the wallet.
        server.findUserByPhone(phone).isAppActive = 0;
        server.setBalance(phone, 321.5);
        // Typing the four-digit MPIN alone logs in; no button is clicked.
        type(login, R.id.ed_mpin, "1234");
        main = awaitNext(login, MainActivity.class);
        assertEquals("321.5", text(main, R.id.tvWalletAmount));
        menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // Every one of these drawer items must show the suspended dialog instead of doing its
        // action.
        int[] guarded = {R.id.nav_home, R.id.nav_bids, R.id.nav_funds, R.id.nav_mpin, R.id.nav_game_rate,
                R.id.nav_notice, R.id.navShareIdea, R.id.nav_settings};
        for (int id : guarded) {
            Dialog before = ShadowDialog.getLatestDialog();
            select(menu, id);
            assertSuspendedDialog(before);
        }
        for (int id : new int[]{R.id.home_btn, R.id.bid_ly, R.id.passbook_ly, R.id.funds_ly}) {
            Dialog before = ShadowDialog.getLatestDialog();
            main.findViewById(id).performClick();
            assertSuspendedDialog(before);
        }
        // None of the guarded clicks started an activity or changed the fragment away from Home.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(content(main) instanceof HomeFragment);
        // Refer and support are not guarded and still work while suspended.
        select(menu, R.id.nav_refer);
        assertStarted(main, ReferAndEarnActivity.class);
        main.findViewById(R.id.support_ly).performClick();
        assertStarted(main, SupportChatActivity.class);
    }

    private static void assertSuspendedDialog(Dialog before) {
        // The 100 ms idle lets the dialog show before it is compared with the one seen before the
        // click.
        idleFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertEquals(SUSPENDED, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Runs the drawer's slide to its end (the drag helper moves on each software draw). */
    private static DrawerLayout settle(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // The bitmap is the size of the window; three draws 500 ms apart give the drag helper
        // steps enough to finish the slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            idleFor(500);
            root.draw(canvas);
        }
        return main.findViewById(R.id.my_drawer_layout);
    }

    private static void select(Menu menu, int id) {
        // performIdentifierAction returns true only when the item was handled; the idle lets the
        // click's work run.
        assertTrue(menu.performIdentifierAction(id, 0));
        idleFor(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // started screen in order.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent chooser(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        return intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The plain screen opens with its title, and its back arrow closes it. */
    private static void opens(Activity from, Class<? extends Activity> screen, String title) {
        Activity opened = next(from, screen);
        // Every plain screen shows its title in mtvNavTitle.
        assertEquals(title, text(opened, R.id.mtvNavTitle));
        opened.findViewById(R.id.back).performClick();
        assertTrue(opened.isFinishing());
    }
}
