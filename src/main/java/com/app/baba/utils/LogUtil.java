/*
 * Each method forwards the tag and message to the Log level of the same name. The overloads that
 * take a Throwable let Log append its stack trace. The utilities here use d, w and e.
 */
package com.app.baba.utils;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log. A null message is logged as "null" instead of failing.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }
}
