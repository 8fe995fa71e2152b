/*
 * Starts the app from the splash screen and waits for registration. It then checks the setup that
 * ran along the way: the device IP, its cached geolocation lookup and the visitor id held in three
 * places. Finally it prints every visible text or hint on the screen it landed on and saves the
 * drawn screen as a PNG.
 */
package com.app.baba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baba.activities.RegisterActivity;
import com.app.baba.utils.Config;
import com.app.baba.utils.FingerprintCache;
import com.app.baba.utils.IPGeolocationService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start and the README's start command: a fresh start lands on the registration screen. */
public class AppStartTest extends AppTest {

    @Test
    public void freshStartRunsEverySetupStepAndLandsOnRegister() throws Exception {
        Activity landed = awaitNext(launch(), RegisterActivity.class);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        // The IP and its geolocation answer arrive on background threads, so the test polls until
        // both exist.
        waitUntil(() -> !Config.ip4.isEmpty() && new IPGeolocationService(app).getCached(Config.ip4) != null);
        assertEquals("127.0.0.1", Config.ip4);
        // A loopback address has no location, so the cached lookup is expected to exist but report
        // failure.
        assertFalse(new IPGeolocationService(app).getCached(Config.ip4).isSuccess());
        String visitorId = MyApplication.getVisitorIdInstant();
        assertNotNull(visitorId);
        // All three reads must give the same id.
        assertEquals(visitorId, FingerprintCache.getVisitorId(app));
        assertEquals(visitorId, FingerprintCache.getResponse(app).visitorId);

        StringBuilder texts = new StringBuilder();
        collectTexts(landed.getWindow().getDecorView(), texts);
        System.out.println("Landed on " + landed.getClass().getSimpleName() + ":" + texts);
        assertTrue(texts.length() > 0);
        View root = landed.getWindow().getDecorView();
        // Width and height come from the laid-out decor view; the native graphics mode makes the
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screen.png system property chooses the file, with target/screen.png as the default.
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Returning before the recursion skips whole hidden subtrees.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.append(" [").append(((TextView) view).getHint()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
