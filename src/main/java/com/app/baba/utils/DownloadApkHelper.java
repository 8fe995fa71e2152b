/*
 * downloadApk picks the target file, registers a static InFlight record under LOCK and starts a
 * thread that runs download(). That thread writes a ".part" file, posts progress through
 * deliverProgress and ends with finish(), which clears the record and reports the result. The
 * record's listener is volatile and can be swapped by resumeIfNeeded or by a repeat downloadApk
 * for the same URL, so callbacks go to the newest helper, not the one that started the download.
 * Every listener call is posted through NetworkUtil.runOnMain.
 */
package com.app.baba.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update APK into the app's external Downloads folder on a background thread and
 * reports progress and the result on the main thread. One download runs at a time; it outlives
 * the screen that started it, and a new helper picks it up with resumeIfNeeded().
 */
public class DownloadApkHelper {
    private static final String TAG = "DownloadApkHelper";
    /**
     * Guards inFlight. It is held only for short checks and swaps, never while bytes are
     * transferred.
     */
    private static final Object LOCK = new Object();
    /** The download in flight, or null. */
    private static InFlight inFlight;

    private final Context context;
    private final DownloadListener listener;

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(String filePath);

        void onFailure(String message, Throwable t);
    }

    /**
     * The download thread writes progress while main-thread callers swap the listener, hence
     * volatile on both.
     */
    private static final class InFlight {
        final String url;
        volatile DownloadListener listener;
        volatile int progress;

        InFlight(String url, DownloadListener listener) {
            this.url = url;
            this.listener = listener;
        }
    }

    public DownloadApkHelper(Context context, DownloadListener listener) {
        // Keeps the application context, so a download that outlives its screen does not hold on
        // to that screen's context.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Sends the callbacks of a download in flight to this helper's listener from now on. */
    public void resumeIfNeeded() {
        synchronized (LOCK) {
            InFlight current = inFlight;
            if (current == null) return;
            current.listener = listener;
            // Replays the last known percentage, so a reattached screen shows the current state at
            // once instead of waiting for the next change.
            int progress = current.progress;
            NetworkUtil.runOnMain(() -> deliverProgress(current, progress));
        }
    }

    /** Downloads the APK at apkUrl; a download of the same URL in flight is joined instead. */
    public void downloadApk(String apkUrl) {
        // getExternalFilesDir returns null when shared storage is unavailable. This failure is
        // reported directly on the calling thread, not posted.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            listener.onFailure("Storage is not available", null);
            return;
        }
        String name = Uri.parse(apkUrl).getLastPathSegment();
        File target = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
        InFlight record;
        synchronized (LOCK) {
            // With the same URL already in flight, only the listener is swapped and no second
            // thread starts. A different URL replaces inFlight, and the older thread's finish()
            // later leaves the newer record in place.
            if (inFlight != null && inFlight.url.equals(apkUrl)) {
                inFlight.listener = listener;
                return;
            }
            record = new InFlight(apkUrl, listener);
            inFlight = record;
        }
        // The thread captures only record and target, not this helper, so it keeps running after
        // the screen is gone.
        new Thread(() -> download(record, target), "apk-download").start();
    }

    private static void download(InFlight record, File target) {
        // Bytes go to target plus ".part" and are renamed at the end, so an interrupted download
        // never leaves a partial file under the final name. The finally block removes the ".part"
        // in every outcome.
        File part = new File(target.getPath() + ".part");
        // Shares the common client's connection pool and settings, but allows 60 s between reads
        // instead of 30 for a large body.
        OkHttpClient client = NetworkUtil.client().newBuilder().readTimeout(60, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(record.url).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // For example, a 404 reports "Download failed (HTTP 404)". A successful answer
                // with a null body also ends here.
                finish(record, null, "Download failed (HTTP " + response.code() + ")", null);
                return;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                finish(record, null, "Cannot create download folder", null);
                return;
            }
            // contentLength() is -1 when the server sends no length. No progress is then posted
            // until the final 100.
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // For example, 3,500,000 of 7,000,000 bytes gives 50. done * 100 is a
                        // long, so large files do not overflow. A post is sent only when the whole
                        // percentage changes, so there are at most about a hundred posts.
                        int progress = (int) (done * 100 / total);
                        if (progress != record.progress) {
                            record.progress = progress;
                            NetworkUtil.runOnMain(() -> deliverProgress(record, progress));
                        }
                    }
                }
            }
            // A body of zero bytes counts as a failure even when the HTTP status was success.
            if (done == 0) {
                finish(record, null, "Downloaded file is empty", null);
                return;
            }
            // An older file of the same name is deleted first, because renameTo can fail when the
            // destination exists. Either step failing aborts the download.
            if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                finish(record, null, "Cannot save downloaded file", null);
                return;
            }
            // Ensures a final 100 even when the length was unknown or the integer division stopped
            // at 99.
            if (record.progress != 100) {
                record.progress = 100;
                NetworkUtil.runOnMain(() -> deliverProgress(record, 100));
            }
            finish(record, target.getAbsolutePath(), null, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "APK download failed", e);
            finish(record, null, "Failed to download update", e);
        } finally {
            if (part.exists() && !part.delete()) {
                LogUtil.w(TAG, "Could not delete " + part);
            }
        }
    }

    private static void deliverProgress(InFlight record, int progress) {
        // Reads the listener when the post runs, not when it was queued, so a helper attached in
        // between still receives it.
        DownloadListener current = record.listener;
        if (current != null) current.onProgress(progress);
    }

    /**
     * Reports the result on the main thread to whichever listener is attached when it runs, and
     * ends the record.
     */
    private static void finish(InFlight record, String path, String error, Throwable t) {
        // inFlight is cleared on the main thread just before the callback. Until then, a
        // downloadApk for the same URL still joins this record and gets this result.
        NetworkUtil.runOnMain(() -> {
            synchronized (LOCK) {
                // Compares by identity. When a download of another URL has replaced the record,
                // the one finishing now leaves the newer record untouched.
                if (inFlight == record) inFlight = null;
            }
            DownloadListener current = record.listener;
            if (current == null) return;
            if (path != null) {
                current.onSuccess(path);
            } else {
                current.onFailure(error, t);
            }
        });
    }
}
