/*
 * getIPGeolocation answers from the static CACHE when it can. Otherwise it reports null at once
 * when offline, or sends GET api/geo/ plus the address on the shared client and parses the reply
 * with Gson. Every result, whether cached, fresh or null, reaches the callback through a posted
 * task, never synchronously. Only non-null answers are cached, so a failed lookup is retried on
 * the next call.
 */
package com.app.baba.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.app.baba.models.IPGeolocationResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Looks up where an IP address is, through the backend. Answers are cached per address for the
 * life of the process and shared by every instance. An empty address asks about the caller's own
 * address.
 */
public class IPGeolocationService {
    private static final String TAG = "IPGeolocationService";
    /**
     * A concurrent map, because OkHttp callback threads write to it while the main thread reads.
     * Entries are never removed.
     */
    private static final Map<String, IPGeolocationResponse> CACHE = new ConcurrentHashMap<>();

    private final Context context;

    /** Receives the answer on the main thread; null when the lookup failed. */
    public interface GeolocationCallback {
        void onResult(IPGeolocationResponse response);
    }

    public IPGeolocationService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The cached answer for the address, or null. */
    public IPGeolocationResponse getCached(String ip) {
        // A null ip is looked up like an empty address.
        return CACHE.get(ip == null ? "" : ip);
    }

    public void getIPGeolocation(String ip, GeolocationCallback callback) {
        String key = ip == null ? "" : ip;
        IPGeolocationResponse cached = CACHE.get(key);
        if (cached != null) {
            // Posted rather than called directly, so the callback never runs before
            // getIPGeolocation has returned.
            NetworkUtil.runOnMain(() -> callback.onResult(cached));
            return;
        }
        if (!NetworkUtil.isInternetAvailable(context)) {
            NetworkUtil.runOnMain(() -> callback.onResult(null));
            return;
        }
        // The address is appended to the path as given, so the own-address lookup ends in
        // "api/geo/".
        Request request = new Request.Builder().url(Constants.PROD_BASE_URL + "api/geo/" + key).get().build();
        // Two lookups of the same address made before the first answer both send a request, and
        // the later answer overwrites the cache entry.
        NetworkUtil.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.w(TAG, "Geolocation request failed", e);
                NetworkUtil.runOnMain(() -> callback.onResult(null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                IPGeolocationResponse result = null;
                // try-with-resources closes the body on every path, including a parse failure.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        // string() reads the whole body into memory. Malformed JSON throws and is
                        // logged below, which leaves result null.
                        result = new Gson().fromJson(body.string(), IPGeolocationResponse.class);
                    } else {
                        LogUtil.w(TAG, "Geolocation request answered " + response.code());
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "Geolocation answer not readable", e);
                }
                if (result != null) {
                    CACHE.put(key, result);
                    // The answer names the address it is about; an own-address lookup is then
                    // found under that address too.
                    if (result.getQuery() != null && !result.getQuery().isEmpty()) {
                        CACHE.put(result.getQuery(), result);
                    }
                }
                // Copied into an effectively final local, so the lambda can capture it.
                IPGeolocationResponse answer = result;
                NetworkUtil.runOnMain(() -> callback.onResult(answer));
            }
        });
    }
}
