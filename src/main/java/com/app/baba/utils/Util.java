/*
 * Static helpers for logging, toasts and dialogs on the right thread, server error parsing,
 * opening a WhatsApp chat and analytics events. Failures inside these helpers are logged through
 * logException rather than thrown, so callers can use them from network callbacks without their
 * own try blocks. showToast and showOrHideDialogOnUIThread move their work onto the main thread.
 * errorMessage reads an OkHttp error body into the RegisterResponse shape.
 */
package com.app.baba.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.app.baba.MyApplication;
import com.app.baba.api.RegisterResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.Collection;

import okhttp3.ResponseBody;

/**
 * Small helpers shared by the screens.
 */
public final class Util {
    private static final String TAG = "LOGS";
    /** Analytics parameter values are cut to this length. */
    private static final int MAX_PARAM_LENGTH = 100;

    private Util() {
    }

    public static void logException(Throwable t) {
        // A null throwable logs the text "null" with no stack trace instead of throwing.
        Log.e(TAG, "Exception: " + (t == null ? "null" : t.getMessage()), t);
    }

    /** Shows a toast on the main thread. */
    public static void showToast(Context context, String message, int duration) {
        Runnable show = () -> Toast.makeText(context, message, duration).show();
        // On the main thread the toast shows at once. From any other thread it is posted to the
        // main looper, because Toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * Shows or dismisses the dialog on the activity's UI thread. A dialog is not shown over a
     * finishing or destroyed activity.
     */
    public static void showOrHideDialogOnUIThread(Activity activity, Dialog dialog, boolean show) {
        if (activity == null || dialog == null) return;
        // runOnUiThread runs the block at once when called on the UI thread and queues it
        // otherwise, so the state checks below happen at the moment of showing.
        activity.runOnUiThread(() -> {
            try {
                if (show) {
                    // The isShowing check keeps a repeat call from showing the same dialog twice.
                    if (!activity.isFinishing() && !activity.isDestroyed() && !dialog.isShowing()) {
                        dialog.show();
                    }
                } else if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                logException(e);
            }
        });
    }

    /**
     * The server's message from an error body in the RegisterResponse envelope, or the fallback
     * when there is no body, or it is empty, not that JSON, or has no message.
     */
    public static String errorMessage(ResponseBody body, String fallback) {
        if (body == null) return fallback;
        try {
            // body.string() reads and closes the body, so the caller cannot read it again
            // afterwards. An empty body parses to null and falls through to the fallback; text
            // that is not JSON throws and is logged.
            RegisterResponse response = new Gson().fromJson(body.string(), RegisterResponse.class);
            if (response != null && response.getMessage() != null) return response.getMessage();
        } catch (Exception e) {
            logException(e);
        }
        return fallback;
    }

    public static boolean isListEmptyOrNull(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** Opens a WhatsApp chat with the number, the message filled in. */
    public static void openWhatsapp(Context context, String number, String message) {
        try {
            // Every non-digit is dropped, so "+1 (234) 5" becomes "12345". A null number gives an
            // empty phone parameter.
            String phone = number == null ? "" : number.replaceAll("[^0-9]", "");
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a context that is not an Activity requires a new task.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logException(e);
            showToast(context, "WhatsApp is not installed", Toast.LENGTH_SHORT);
        }
    }

    /** Logs the event with its message, and sends it to analytics. */
    public static void eventLog(String event, String message) {
        Log.d(event, String.valueOf(message));
        MyApplication app = MyApplication.getAppInstance();
        // Without an application, only the logcat line is written.
        if (app == null) return;
        try {
            Bundle params = new Bundle();
            String value = String.valueOf(message);
            // A message of 150 characters is sent as its first 100. String.valueOf turns a null
            // message into "null".
            params.putString("message", value.length() > MAX_PARAM_LENGTH ? value.substring(0, MAX_PARAM_LENGTH) : value);
            FirebaseAnalytics.getInstance(app).logEvent(event, params);
        } catch (Exception e) {
            logException(e);
        }
    }
}
