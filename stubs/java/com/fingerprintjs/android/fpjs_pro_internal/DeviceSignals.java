// Stand-in for the FingerprintJS Pro SDK, which is not served: reads the device signals.
package com.fingerprintjs.android.fpjs_pro_internal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.fingerprintjs.android.fpjs_pro.Configuration;
import com.fingerprintjs.android.fpjs_pro.FingerprintJSProResponse;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Collects device signals (build, ANDROID_ID, locale, screen) and derives the visitor id as a
 * hash of them, so the same device gives the same id.
 */
public final class DeviceSignals {
    private static final int VISITOR_ID_LENGTH = 20;

    private final Context context;
    private final Configuration options;

    public DeviceSignals(Context context, Configuration options) {
        this.context = context;
        this.options = options;
    }

    FingerprintJSProResponse collect() throws Exception {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Map<String, Object> signals = new LinkedHashMap<>();
        signals.put("version", options.version);
        signals.put("manufacturer", Build.MANUFACTURER);
        signals.put("brand", Build.BRAND);
        signals.put("model", Build.MODEL);
        signals.put("device", Build.DEVICE);
        signals.put("product", Build.PRODUCT);
        signals.put("hardware", Build.HARDWARE);
        signals.put("sdkInt", Build.VERSION.SDK_INT);
        signals.put("release", Build.VERSION.RELEASE);
        signals.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        signals.put("locale", Locale.getDefault().toString());
        signals.put("screenWidth", metrics.widthPixels);
        signals.put("screenHeight", metrics.heightPixels);
        signals.put("densityDpi", metrics.densityDpi);

        Gson gson = new Gson();
        // The visitor id is computed on the device from these signals. The Pro SDK gets its
        // visitor id from its identification servers instead.
        String visitorId = hash(gson.toJson(signals));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("visitorId", visitorId);
        json.put("signals", signals);
        return new FingerprintJSProResponse(visitorId, gson.toJson(json));
    }

    private static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, VISITOR_ID_LENGTH);
    }
}
