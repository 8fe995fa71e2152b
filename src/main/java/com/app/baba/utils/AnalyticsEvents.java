/*
 * Each public method packs its arguments into a Bundle and passes it to log(). log() drops the
 * event when the constructor could not get an instance, and it logs and swallows any error from
 * logEvent. A screen can therefore call these methods at any time without checks or try blocks.
 */
package com.app.baba.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics events, sent through Firebase Analytics. When analytics cannot start,
 * events are dropped and the screens carry on.
 */
public class AnalyticsEvents {
    /**
     * Null when getInstance threw, and it then stays null for the life of this object. Every
     * method checks it before use.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsEvents(Context context) {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            Util.logException(e);
        }
    }

    public void logScreenView(String screenName) {
        // Uses the name as the screen class as well.
        logScreenView(screenName, screenName);
    }

    public void logScreenView(String screenName, String screenClass) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        log(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    public void setUserId(String userId) {
        // Does not go through log(), so it repeats the null check itself.
        if (firebaseAnalytics != null) firebaseAnalytics.setUserId(userId);
    }

    public void login(String method) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        log(FirebaseAnalytics.Event.LOGIN, params);
    }

    public void signUp(String method) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        log(FirebaseAnalytics.Event.SIGN_UP, params);
    }

    /** A step of the deposit flow, e.g. "deposit_initiated" or "deposit_success". */
    public void deposit(String status) {
        Bundle params = new Bundle();
        // A custom event with a free-form status string rather than a standard Firebase parameter,
        // so every distinct status value becomes its own value in the reports.
        params.putString("status", status);
        log("deposit", params);
    }

    public void purchase(double amount, String currency, String transactionId) {
        Bundle params = new Bundle();
        // The amount is stored as a double under VALUE, next to the currency code and transaction
        // id the caller passes.
        params.putDouble(FirebaseAnalytics.Param.VALUE, amount);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        log(FirebaseAnalytics.Event.PURCHASE, params);
    }

    public void logCustomEvent(String eventName) {
        // A null Bundle sends the event without parameters.
        log(eventName, null);
    }

    private void log(String eventName, Bundle params) {
        if (firebaseAnalytics == null) return;
        try {
            firebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {
            // An analytics failure is only logged, so it never interrupts the calling screen.
            Util.logException(e);
        }
    }
}
