/*
 * getInstance creates one shared helper under the class lock. prefetch asks the client held by
 * MyApplication for a visitor id, and on success stores the response both in the application and
 * in FingerprintCache. A missing client or an error is only logged, so callers keep whatever the
 * cache already holds.
 */
package com.app.baba.utils;

import com.app.baba.MyApplication;
import com.fingerprintjs.android.fpjs_pro.FingerprintJSProResponse;
import com.fingerprintjs.android.fpjs_pro.FingerprintJS;

/**
 * Fetches the device fingerprint once at start, and keeps the result in memory (MyApplication)
 * and on disk (FingerprintCache).
 */
public final class FingerprintHelper {
    private static final String TAG = "FingerprintHelper";
    private static FingerprintHelper instance;

    private FingerprintHelper() {
    }

    public static synchronized FingerprintHelper getInstance() {
        if (instance == null) instance = new FingerprintHelper();
        return instance;
    }

    public void prefetch(MyApplication app) {
        FingerprintJS client = app.getFingerprintClient();
        if (client == null) {
            LogUtil.w(TAG, "No fingerprint client");
            return;
        }
        client.getVisitorId(new FingerprintJS.Listener() {
            @Override
            public void onSuccess(FingerprintJSProResponse response) {
                // Each successful call overwrites both copies. There is no guard against a second
                // prefetch, so two calls send two requests.
                app.setCachedFingerprint(response);
                FingerprintCache.saveResponse(app, response);
                LogUtil.d(TAG, "Visitor id: " + response.visitorId);
            }

            @Override
            public void onError(String message) {
                LogUtil.w(TAG, "Fingerprint failed: " + message);
            }
        });
    }
}
