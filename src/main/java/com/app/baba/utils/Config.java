/*
 * Plain static fields that any screen reads and writes directly, with no synchronization. The
 * initializers give the values seen before anything is stored, and every value resets when the
 * process restarts.
 */
package com.app.baba.utils;

/**
 * Values shared by the screens while the app runs (not persisted; PrefManager keeps what must
 * survive a restart).
 */
public final class Config {
    /** Public IPv4 address of the device as the backend sees it; "" until it is fetched. */
    public static String ip4 = "";
    /** Phone number entered on registration, sent with the set-MPIN request. */
    public static String MOBILE_NUMBER = "";
    /** Wallet balance of the logged-in user. */
    public static double Total_amount = 0;
    /**
     * Empty until a screen stores the logged-in user's id.
     */
    public static String user_id = "";
    /** Upper withdraw limit shown on the withdraw screen. */
    public static String withDrawableAmt = "";

    private Config() {
    }
}
