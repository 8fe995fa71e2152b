/*
 * saveResponse writes three keys in one apply() to a private preferences file. The getters read
 * them back separately, so the visitor id and JSON string are available without parsing the whole
 * stored response. Nothing here clears the keys, and each save overwrites all three.
 */
package com.app.baba.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fingerprintjs.android.fpjs_pro.FingerprintJSProResponse;
import com.google.gson.Gson;

/**
 * Keeps the last fingerprint result on disk (visitor id, its JSON and the whole response), so a
 * new start has it before the client answers.
 */
public final class FingerprintCache {
    private static final String PREF_NAME = "fingerprint_cache";
    private static final String KEY_VISITOR_ID = "visitor_id";
    private static final String KEY_RESPONSE_JSON = "response_json";
    private static final String KEY_RESPONSE = "response";

    private FingerprintCache() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveResponse(Context context, FingerprintJSProResponse response) {
        // A null response leaves the previously stored values untouched.
        if (response == null) return;
        // apply() writes to disk in the background, but the getters see the new values at once.
        prefs(context).edit()
                .putString(KEY_VISITOR_ID, response.visitorId)
                .putString(KEY_RESPONSE_JSON, response.asJson)
                .putString(KEY_RESPONSE, new Gson().toJson(response))
                .apply();
    }

    /** The stored response, or null. */
    public static FingerprintJSProResponse getResponse(Context context) {
        String json = prefs(context).getString(KEY_RESPONSE, null);
        if (json == null) return null;
        try {
            // Rebuilds the object from what toJson stored. A value that fails to parse is logged
            // and treated as absent.
            return new Gson().fromJson(json, FingerprintJSProResponse.class);
        } catch (Exception e) {
            Util.logException(e);
            return null;
        }
    }

    /** The stored response JSON, "" when none is stored. */
    public static String getResponseJson(Context context) {
        String json = prefs(context).getString(KEY_RESPONSE_JSON, null);
        return json != null ? json : "";
    }

    /** The stored visitor id, or null. */
    public static String getVisitorId(Context context) {
        return prefs(context).getString(KEY_VISITOR_ID, null);
    }
}
