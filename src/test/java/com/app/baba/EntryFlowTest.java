/*
 * Drives the entry screens end to end against the shared BackendServer. It covers the splash with
 * no network or with a server error, a splash left before its delay, registration with Set MPIN,
 * MPIN login and its failures, help, and MPIN reset. Tests that switch a server mode or add
 * notices undo it in finally blocks, since every test shares the server. A new phone number per
 * test keeps server accounts apart. After registration, a second launch reaches LoginActivity
 * instead of registration.
 */
package com.app.baba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.app.baba.activities.LoginActivity;
import com.app.baba.activities.MainActivity;
import com.app.baba.activities.RegisterActivity;
import com.app.baba.activities.ResetMPINActivity;
import com.app.baba.activities.SetMPINActivity;
import com.app.baba.activities.SplashScreenActivity;
import com.app.baba.models.User;
import com.app.baba.utils.Config;
import com.app.baba.utils.PrefManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Splash, registration, Set MPIN and MPIN login, from the app's start. */
public class EntryFlowTest extends AppTest {

    @Test
    public void splashShowsVersionAndOfflineStopsAtNoInternetDialog() {
        // Before launch, the active network is reported as disconnected Wi-Fi, so the splash's
        // connectivity check fails.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashScreenActivity splash = launch();

        // The version label is filled even though the splash goes no further offline.
        assertEquals("V1.1.4", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is the title view of an AppCompat AlertDialog, so this reads the dialog's
        // title.
        assertEquals("No Internet Connection",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Offline, the splash stops at the dialog and starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashHttpErrorShowsServerMessageAndOkGoesOn() {
        // In maintenance mode the server answers the splash request with an error body, and the
        // error dialog shows its message.
        server.setMaintenanceMessage("Down for maintenance till 6 PM");
        try {
            SplashScreenActivity splash = launch();
            // errorMessage waits for the dialog, so the check cannot run before the server
            // answers.
            assertEquals("Down for maintenance till 6 PM", errorMessage());
            assertNull(shadowOf(splash).getNextStartedActivity());
            // OK runs the dialog's onOk, which goes on to registration even after the error.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            next(splash, RegisterActivity.class);
        } finally {
            server.setMaintenanceMessage(null);
        }
    }

    @Test
    public void splashLeftBeforeItsDelayCallsNothingAndGoesOnOnReturn() throws Exception {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Pausing and stopping before the delay ends must keep the splash from starting anything.
        controller.pause().stop();
        // 100 rounds of 30 ms move the clock 3000 ms, past the 2000 ms that launch waits. The
        // short real sleep gives network threads time to answer.
        for (int i = 0; i < 100; i++) {
            idleFor(30);
            assertNull(shadowOf(controller.get()).peekNextStartedActivity());
            Thread.sleep(10);
        }
        // Coming back and waiting out the delay again must still reach registration.
        controller.start().resume();
        idleFor(2000);
        awaitNext(controller.get(), RegisterActivity.class);
    }

    @Test
    public void registerRefusesEmptyAndMismatchThenMatchingPairReachesMainAndRestartLandsOnLogin() {
        String phone = newPhone();
        Activity register = awaitNext(launch(), RegisterActivity.class);
        register.findViewById(R.id.btn_next).performClick();
        // Clicking with the number empty only shows a toast.
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.ed_number, phone);
        register.findViewById(R.id.btn_next).performClick();
        // The number is saved both in preferences and in Config by the time SetMPINActivity
        // starts.
        assertEquals(phone, PrefManager.getInstance().getMobileNumber());
        assertEquals(phone, Config.MOBILE_NUMBER);
        Activity setMpin = next(register, SetMPINActivity.class);

        setMpin.findViewById(R.id.btn_next).performClick();
        // An empty MPIN is refused with a toast when the button is pressed.
        assertEquals("Please enter Mpin.", ShadowToast.getTextOfLatestToast());
        type(setMpin, R.id.mpin, "2468");
        type(setMpin, R.id.con_mpin, "2469");
        // The mismatch toast appears from typing alone, with no click.
        assertEquals("MPIN not same", ShadowToast.getTextOfLatestToast());

        type(setMpin, R.id.con_mpin, "2468");
        MainActivity main = awaitNext(setMpin, MainActivity.class);
        // The server stored the MPIN typed on the screen.
        assertEquals("2468", server.findUserByPhone(phone).mpin);
        // Main receives the user as a serializable extra.
        assertEquals(phone, ((User) main.getIntent().getSerializableExtra("user")).getPhone());

        // With the account now saved, a new launch goes to LoginActivity instead of registration.
        awaitNext(launch(), LoginActivity.class);
    }

    @Test
    public void loginGatewayErrorWrongMpinRightMpinAndDeactivatedAccount() {
        String phone = newPhone();
        registerThroughApp(phone, "1357");
        LoginActivity login = awaitNext(launch(), LoginActivity.class);

        // Gateway mode makes the server fail the login call; the finally block resets it so later
        // steps and tests get normal answers.
        server.setGatewayError(true);
        try {
            // Typing the MPIN alone sends the login request.
            type(login, R.id.ed_mpin, "1357");
            assertEquals("Something went wrong in authorization", errorMessage());
        } finally {
            server.setGatewayError(false);
        }
        // The dialog is closed before the next attempt; otherwise errorMessage would read the old
        // dialog that is still showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        type(login, R.id.ed_mpin, "9999");
        assertEquals("Invalid MPIN, please try again", errorMessage());
        // A wrong MPIN must leave the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // The login answer's notices clear the force-close flag of their type.
        PrefManager.getInstance().setForceCloseByNotificationType("starline", true);
        // Adds a notice of type "starline" to the next login answer.
        server.notifications().add(Map.of("type", "starline"));
        MainActivity main;
        try {
            type(login, R.id.ed_mpin, "1357");
            main = awaitNext(login, MainActivity.class);
        } finally {
            server.notifications().clear();
        }
        // Read from the raw preferences: the key is "force_close_" plus the type. With a default
        // of true, the check passes only when false is actually stored.
        assertFalse(login.getSharedPreferences("baba_prefs", Context.MODE_PRIVATE).getBoolean("force_close_starline", true));
        assertEquals(phone, ((User) main.getIntent().getSerializableExtra("user")).getPhone());
        // The games extra carries the list from the login answer, three entries here.
        assertEquals(3, ((List<?>) main.getIntent().getSerializableExtra("games")).size());
        // lastLogin is the JSON body the server received in this phone's last login.
        JsonObject sent = server.findUserByPhone(phone).lastLogin;
        assertEquals(phone, sent.get("phone").getAsString());
        assertEquals("1357", sent.get("mpin").getAsString());
        assertTrue(sent.has("fcm_token"));
        // device_id must be the same visitor id the app computed at start.
        assertEquals(MyApplication.getVisitorIdInstant(), sent.get("device_id").getAsString());
        // fingerprint_data is sent as a JSON object serialized to a string.
        assertTrue(sent.get("fingerprint_data").getAsString().startsWith("{"));

        // After deactivation the right MPIN is refused with the server's message, and nothing
        // starts.
        server.deactivate(phone);
        login = awaitNext(launch(), LoginActivity.class);
        type(login, R.id.ed_mpin, "1357");
        assertEquals("Your account has been deactivated.", errorMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void helpOpensWhatsappAndForgotMpinSetsANewMpinThatLogsIn() {
        String phone = newPhone();
        registerThroughApp(phone, "1111");
        LoginActivity login = awaitNext(launch(), LoginActivity.class);

        login.findViewById(R.id.helpLy).performClick();
        Intent help = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The view intent's data must carry the server's WhatsApp number as its phone parameter.
        assertTrue(help.getDataString().contains("phone=" + server.whatsappNo));

        login.findViewById(R.id.forgot_mpin).performClick();
        ResetMPINActivity reset = next(login, ResetMPINActivity.class);
        type(reset, R.id.etNewPass, "2222");
        type(reset, R.id.etConfirmPass, "2222");
        reset.findViewById(R.id.btnSubmit).performClick();
        // Waits until the reset screen finishes before the MPIN stored on the server is checked.
        waitUntil(reset::isFinishing);
        assertEquals("2222", server.findUserByPhone(phone).mpin);

        // The login screen is still open under the finished reset screen, so typing into it logs
        // in with the new MPIN.
        type(login, R.id.ed_mpin, "2222");
        awaitNext(login, MainActivity.class);
    }

    /** Waits for the error dialog (dialog_error) and returns its message. */
    private static String errorMessage() {
        // Requiring txt_msg makes it wait for the dialog_error layout; with no dialog yet, or a
        // showing dialog without that view, it keeps polling.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
    }
}
