/*
 * Base class for the app tests. It starts one shared BackendServer per JVM, hands out fresh phone
 * numbers and drives the app under Robolectric. The main looper is paused, so waitUntil and
 * idleFor run its queued tasks. next and awaitNext follow the intent an activity started and build
 * that activity from it. registerThroughApp chains these steps to reach MainActivity with a new
 * account; tests follow the order launch, awaitNext, then interact.
 */
package com.app.baba;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.baba.activities.MainActivity;
import com.app.baba.activities.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app from its start (MyApplication, then the launcher activity) under Robolectric,
 * against the backend stand-in, which listens where Constants.PROD_BASE_URL points. Screens are
 * drawn for real (native graphics), so that they can be saved as pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * Static, so one server serves every test class; tests that change its behaviour reset it in
     * finally blocks.
     */
    protected static BackendServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // The port comes from the baba.backend.url system property, so the app's requests
            // reach this server.
            server = BackendServer.start(URI.create(System.getProperty("baba.backend.url")).getPort());
        }
    }

    /** A phone number no other test has registered on the stand-in. */
    protected static String newPhone() {
        // The counter keeps numbers apart even when two calls get the same nanoTime remainder: a
        // remainder of 5 gives 9000000006, then 9000000007.
        return String.valueOf(9000000000L + System.nanoTime() % 100000000L + (++phones));
    }

    /** Runs the main looper while the stand-in answers on other threads, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // At most 1000 rounds with a 10 ms sleep each, so a condition that never holds fails after
        // roughly ten seconds or more.
        for (int i = 0; i < 1000; i++) {
            // Runs the tasks that background threads posted to the main looper, such as network
            // callbacks, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    protected static void idleFor(long millis) {
        // Advances the looper's clock and runs the tasks posted with delays up to that time, such
        // as the splash screen's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts and resumes the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity is taken
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + expected.getName());
        }
        // Building from the same intent passes its extras to the new activity; setup runs it from
        // create through resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until the activity has started another one, then opens it. */
    protected static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        // peek leaves the intent in place for next to take.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** The launcher activity after its splash delay. */
    protected static SplashScreenActivity launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleFor(2000);
        return splash;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new user registers through the app's own screens and lands on Main. */
    protected static MainActivity registerThroughApp(String phone, String mpin) {
        Activity register = awaitNext(launch(), com.app.baba.activities.RegisterActivity.class);
        // Typing sets the text directly, which runs text watchers but presses no button.
        type(register, R.id.ed_number, phone);
        register.findViewById(R.id.btn_next).performClick();
        // next rather than awaitNext, because the click has already started SetMPINActivity when
        // it returns.
        Activity setMpin = next(register, com.app.baba.activities.SetMPINActivity.class);
        type(setMpin, R.id.mpin, mpin);
        type(setMpin, R.id.con_mpin, mpin);
        // No button is pressed after the confirm field; typing a matching pair is what starts
        // Main.
        return awaitNext(setMpin, MainActivity.class);
    }
}
