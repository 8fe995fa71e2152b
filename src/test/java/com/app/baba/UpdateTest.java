/*
 * Exercises the splash screen's update check against the backend, whose splash answer
 * server.setSplash sets per test. Each test restores the build's own version in finally, so later
 * tests see no update. An optional update shows an "Update Available" dialog: cancelling it saves
 * the click time and goes on to Register, and a relaunch soon after shows no new dialog. Accepting
 * downloads the APK, and its progress survives activity recreation. An APK not signed like the app
 * is refused with a toast. Once the package manager reports matching signers, a forced update
 * hands the APK to the installer through a FileProvider Uri.
 */
package com.app.baba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.baba.activities.RegisterActivity;
import com.app.baba.activities.SplashScreenActivity;
import com.app.baba.utils.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The in-app update from the splash, against the stand-in's APK for version 1.2.0. */
public class UpdateTest extends AppTest {

    @Test
    public void optionalUpdateToATwoPartVersionCancelSnoozesForADay() {
        // A two-part version name must still count as an update against the build's version name.
        server.setSplash("2.0", false);
        try {
            SplashScreenActivity splash = launch();
            AlertDialog dialog = awaitUpdateDialog();
            // Taken before the click so the saved time can be bounded on both sides.
            long before = System.currentTimeMillis();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            awaitNext(splash, RegisterActivity.class);
            long saved = PrefManager.getInstance().getLastClickTime();
            // The saved time must fall between the moments before the click and after Register
            // opened, so it records the cancel itself.
            assertTrue(saved >= before && saved <= System.currentTimeMillis());

            // The relaunch goes straight to Register. The latest dialog still being the first one
            // shows that no new update dialog was shown.
            awaitNext(launch(), RegisterActivity.class);
            assertSame(dialog, ShadowDialog.getLatestDialog());
        } finally {
            server.setSplash(BuildConfig.VERSION_NAME, false);
        }
    }

    @Test
    public void updateDownloadsWithProgressSurvivesRecreationAndStopsAtSignerCheck() {
        server.setSplash("1.2.0", false);
        try {
            ActivityController<SplashScreenActivity> controller =
                    Robolectric.buildActivity(SplashScreenActivity.class).setup();
            idleFor(2000);
            awaitUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SplashScreenActivity splash = controller.get();
            // Runs the click alone: the download has started and none of its callbacks has run.
            View bar = splash.findViewById(R.id.progressBar);
            // Runs one task at a time, at most 50, until the progress bar appears. This stops
            // before the download callbacks run.
            for (int i = 0; i < 50 && bar.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Back during a download only shows a toast and keeps the screen open.
            splash.onBackPressed();
            assertEquals("Please wait for update to complete", ShadowToast.getTextOfLatestToast());
            assertFalse(splash.isFinishing());

            // Recreation idles the looper only after the state is restored, so every callback
            // reaches the new screen.
            SplashScreenActivity recreated = controller.recreate().get();
            // Waits until the recreated screen starts its next activity, which happens after the
            // download and the signer check.
            waitUntil(() -> shadowOf(recreated).peekNextStartedActivity() != null);
            // The restored screen shows the finished state, text and bar at 100, so the progress
            // reached the new instance.
            assertEquals("Downloading Update (100%)",
                    ((TextView) recreated.findViewById(R.id.txt_update)).getText().toString());
            assertEquals(100, ((ProgressBar) recreated.findViewById(R.id.progressBar)).getProgress());
            // The download lands as app-<version>.apk in the app's external Downloads folder, and
            // it must not be empty.
            File apk = new File(recreated.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-1.2.0.apk");
            assertTrue(apk.length() > 0);
            // The unsigned APK is refused with this toast, and the screen moves on to Register
            // instead of installing.
            assertEquals("Downloaded update is not signed by this app's publisher", ShadowToast.getTextOfLatestToast());
            next(recreated, RegisterActivity.class);
            // The old instance started nothing: after recreation, every callback went to the new
            // screen only.
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            server.setSplash(BuildConfig.VERSION_NAME, false);
        }
    }

    @Test
    public void forcedUpdateDownloadsAtOnceAndOnlyASignedApkReachesTheInstaller() {
        server.setSplash("1.2.0", true);
        try {
            SplashScreenActivity splash = launch();
            // Any toast marks the end of the forced download and its signer check.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // A forced update shows no dialog and downloads at once.
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
            assertEquals("Downloaded update is not signed by this app's publisher", ShadowToast.getTextOfLatestToast());
            // After the refusal a forced update keeps the user on the splash: nothing is started
            // and the screen does not finish.
            assertNull(shadowOf(splash).peekNextStartedActivity());
            assertFalse(splash.isFinishing());

            // Once the package manager sees the kept APK signed like the app, a new start
            // installs it through the FileProvider.
            File apk = new File(splash.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-1.2.0.apk");
            // Gives the archive and the installed app the same signer, which is what the signer
            // check compares.
            SigningInfo signer = new SigningInfo();
            shadowOf(signer).setSignatures(new Signature[] {new Signature("0102")});
            PackageInfo archive = new PackageInfo();
            archive.packageName = splash.getPackageName();
            archive.signingInfo = signer;
            shadowOf(splash.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
            // Changes the installed package's own record, so both sides of the comparison carry
            // the same signer.
            shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName()).signingInfo = signer;
            // Without permission to request package installs, the app would not send the install
            // intent.
            shadowOf(splash.getPackageManager()).setCanRequestPackageInstalls(true);
            SplashScreenActivity again = launch();
            // The install intent is the next started activity. Waiting for it also means the
            // status text below is set.
            waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
            Intent install = shadowOf(again).getNextStartedActivity();
            assertEquals("Installing Update...", ((TextView) again.findViewById(R.id.txt_update)).getText().toString());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The APK goes out as a content Uri under the provider's downloads path, not as a file
            // path.
            assertEquals("content://com.app.baba.provider/downloads/app-1.2.0.apk", install.getData().toString());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer needs this read grant to open the content Uri.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            server.setSplash(BuildConfig.VERSION_NAME, false);
        }
    }

    private static AlertDialog awaitUpdateDialog() {
        // Waits for a dialog that is actually showing, not just created.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the title through appcompat's alertTitle view. The cast below throws if the
        // latest dialog is not an AlertDialog.
        assertEquals("Update Available", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return (AlertDialog) dialog;
    }
}
