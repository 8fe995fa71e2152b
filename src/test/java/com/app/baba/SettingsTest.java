/*
 * Checks the Settings screen reached through Main's drawer: the defaults on first open, saving
 * changed switches and language to both the server and the user saved in PrefManager, reading them
 * back on the next open, and forced logout when the token has expired. openSettings is
 * package-private because SessionGuardTest also opens Settings through it.
 */
package com.app.baba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.app.baba.activities.MainActivity;
import com.app.baba.activities.SettingsActivity;
import com.app.baba.dialogs.ForceLogoutDialogFragment;
import com.app.baba.models.User;
import com.app.baba.utils.PrefManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The language and the notification switches, saved on the server and in the saved user. */
public class SettingsTest extends AppTest {

    /** Opens Settings through Main's drawer item, as the user does. */
    static SettingsActivity openSettings(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Opening through the drawer item goes through the same path the user takes, and returns
        // the started Settings activity.
        return next(main, SettingsActivity.class);
    }

    private static boolean checked(SettingsActivity settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void saveStoresChangesOnServerAndUserAndExpiredTokenForcesLogout() {
        String phone = newPhone();
        MainActivity main = registerThroughApp(phone, "1234");
        SettingsActivity settings = openSettings(main);
        // A new user starts with all four notification switches on and English chosen.
        assertTrue(checked(settings, R.id.switch_main_noti) && checked(settings, R.id.switch_game_noti)
                && checked(settings, R.id.switch_starline_noti) && checked(settings, R.id.switch_jackpot_noti));
        assertTrue(checked(settings, R.id.radio_eng));

        settings.findViewById(R.id.switch_game_noti).performClick();
        settings.findViewById(R.id.switch_jackpot_noti).performClick();
        settings.findViewById(R.id.radio_hindi).performClick();
        settings.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> "Settings updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The server stores each switch as 1 or 0 and the language as a word.
        assertEquals(Map.of("language", "hindi", "main_notify", 1, "game_notify", 0, "starline_notify", 1,
                "jackpot_notify", 0), server.settings(phone));
        User saved = PrefManager.getInstance().getUsers();
        assertEquals("hindi", saved.getLanguage());
        // The digits are main, game, starline and jackpot in that order, so "1010" means game and
        // jackpot are off.
        assertEquals("1010", "" + saved.getMainNotify() + saved.getGameNotify() + saved.getStarlineNotify()
                + saved.getJackpotNotify());

        // Settings is closed and opened again so the switches are read back from the saved state,
        // not from the screen's earlier values.
        settings.finish();
        SettingsActivity again = openSettings(main);
        assertTrue(checked(again, R.id.switch_main_noti) && checked(again, R.id.switch_starline_noti));
        assertFalse(checked(again, R.id.switch_game_noti) || checked(again, R.id.switch_jackpot_noti));
        assertTrue(checked(again, R.id.radio_hindi) && !checked(again, R.id.radio_eng));

        // With the token expired, saving must fail and bring up the force-logout dialog.
        server.expireTokens();
        again.findViewById(R.id.switch_main_noti).performClick();
        again.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> again.getSupportFragmentManager().findFragmentByTag("custom_progress_dialog")
                instanceof ForceLogoutDialogFragment);
        // The failed save leaves the saved main notification setting at 1, even though its switch
        // was toggled.
        assertEquals(1, PrefManager.getInstance().getUsers().getMainNotify());
    }
}
