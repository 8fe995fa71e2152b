/*
 * One static OkHttpClient with 30-second connect, read and write timeouts backs the Retrofit APIs
 * and the raw calls here. DownloadApkHelper and IPGeolocationService use it too, through the
 * package-private client(). Retrofit instances are built once per base URL and reused. runOnMain
 * is how every OkHttp callback in these utilities returns to the UI thread.
 */
package com.app.baba.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.app.baba.api.RetrofitAPI;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network access: the backend API, the connection state and the device's public address.
 */
public final class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Keyed by base URL. computeIfAbsent builds each Retrofit at most once per key, even when
     * several threads call at the same time.
     */
    private static final Map<String, RetrofitAPI> APIS = new ConcurrentHashMap<>();

    /** Receives the public address; called on the main thread, only when one was fetched. */
    public interface PublicIpCallback {
        void onPublicIpFetched(String ipAddress);
    }

    private NetworkUtil() {
    }

    static OkHttpClient client() {
        return CLIENT;
    }

    /** Posts the task to the main thread. */
    static void runOnMain(Runnable task) {
        // Always queued, never run inline, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The backend API at baseUrl (ending in "/"). */
    public static RetrofitAPI getRetrofitInstance(String baseUrl) {
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends in "/", so that
        // rule holds for every caller.
        return APIS.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitAPI.class));
    }

    /**
     * getActiveNetworkInfo and NetworkInfo are deprecated, and the annotation silences that
     * warning. The result reflects only whether an active network reports itself connected, not
     * whether the backend is reachable.
     */
    @SuppressWarnings("deprecation")
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, the device is treated as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks the backend for the address it sees this device at. With useIPv4, only an IPv4
     * address is handed on. Failures are logged and the callback is not called.
     */
    public static void getPublicIpAddress(Context context, PublicIpCallback callback, boolean useIPv4) {
        // When offline, this returns without sending a request or calling back, so callers must
        // not wait on the callback.
        if (!isInternetAvailable(context)) {
            LogUtil.w(TAG, "No connection, public IP not fetched");
            return;
        }
        Request request = new Request.Builder().url(Constants.PROD_BASE_URL + "api/ip").get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.w(TAG, "Public IP request failed", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        LogUtil.w(TAG, "Public IP request answered " + response.code());
                        return;
                    }
                    // Expects a JSON object with an "ip" field. A missing field or a JSON null
                    // becomes an empty string and is rejected below.
                    JsonObject json = new Gson().fromJson(body.string(), JsonObject.class);
                    JsonElement ip = json == null ? null : json.get("ip");
                    String address = ip == null || ip.isJsonNull() ? "" : ip.getAsString();
                    // The pattern needs four dot-separated groups of one to three digits, so a
                    // value with colons fails when useIPv4 is set. Without useIPv4, any non-empty
                    // string is passed on.
                    if (address.isEmpty() || (useIPv4 && !address.matches("\\d{1,3}(\\.\\d{1,3}){3}"))) {
                        LogUtil.w(TAG, "No usable public IP in the answer: " + address);
                        return;
                    }
                    runOnMain(() -> callback.onPublicIpFetched(address));
                } catch (Exception e) {
                    // Also catches a body that is not a JSON object, and an "ip" value that is an
                    // object or array, on which getAsString throws. Both are logged without a
                    // callback.
                    LogUtil.w(TAG, "Public IP answer not readable", e);
                }
            }
        });
    }
}
