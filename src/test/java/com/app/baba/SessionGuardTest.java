/*
 * Tests the two session guards every screen gets from BaseActivity: logout after five minutes idle
 * and a no-internet dialog when the network is lost. loseNetworkOn snapshots the connectivity
 * callbacks, opens a screen, and calls onLost only on callbacks that screen added, so guards left
 * over from other screens are not triggered. Main and Settings must end on Login, while Register
 * must ignore both guards.
 */
package com.app.baba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.app.baba.activities.LoginActivity;
import com.app.baba.activities.MainActivity;
import com.app.baba.activities.RegisterActivity;
import com.app.baba.activities.SettingsActivity;
import com.app.baba.dialogs.ForceLogoutDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/** BaseActivity's idle logout and lost-network guards. */
public class SessionGuardTest extends AppTest {
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long IDLE = 5 * 60 * 1000;

    /** Opens a screen, then the default network is lost under the callback that screen registered. */
    private static <T extends Activity> T loseNetworkOn(Supplier<T> open) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // Callbacks present before the screen opens are copied so that only the new screen's
        // callbacks get onLost.
        Set<NetworkCallback> before = new HashSet<>(shadow.getNetworkCallbacks());
        T screen = open.get();
        for (NetworkCallback callback : shadow.getNetworkCallbacks()) {
            if (!before.contains(callback)) callback.onLost(cm.getActiveNetwork());
        }
        return screen;
    }

    private static Dialog clickNoInternetOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private static Object forceLogout(FragmentActivity activity) {
        // The force-logout dialog uses the same tag as the progress dialog, so this returns
        // whatever fragment holds that tag.
        return activity.getSupportFragmentManager().findFragmentByTag("custom_progress_dialog");
    }

    @Test
    public void idleOnMainShowsForceLogoutWhoseButtonLandsOnLogin() {
        MainActivity main = registerThroughApp(newPhone(), "1234");
        // One second before the limit no dialog may exist; the last second brings it up.
        idleFor(IDLE - 1000);
        assertNull(forceLogout(main));
        idleFor(1000);
        ForceLogoutDialogFragment dialog = (ForceLogoutDialogFragment) forceLogout(main);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Login must start with CLEAR_TOP and NEW_TASK, so screens below it are cleared away.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                shadowOf(main).peekNextStartedActivity().getFlags());
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void lostNetworkOnSettingsShowsNoInternetDialogWhoseOkLandsOnLogin() {
        MainActivity main = registerThroughApp(newPhone(), "1234");
        SettingsActivity settings = loseNetworkOn(() -> SettingsTest.openSettings(main));
        clickNoInternetOk();
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void registerScreenIsNotSentToLoginByEitherGuard() {
        RegisterActivity register = loseNetworkOn(() -> awaitNext(launch(), RegisterActivity.class));
        clickNoInternetOk();
        // Register is left idle for the full five minutes and must still show no logout dialog and
        // start nothing.
        idleFor(IDLE);
        assertNull(forceLogout(register));
        assertNull(shadowOf(register).peekNextStartedActivity());
        assertFalse(register.isFinishing());
    }
}
