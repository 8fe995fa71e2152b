/*
 * Sends AppsFlyer in-app events through the shared AppsFlyerLib instance, building a fresh map of
 * event values for each call. Login and registration use the SDK's standard event types with the
 * customer user id. Withdraw is a custom "withdraw" event with its own keys. The methods are
 * independent and keep no state.
 */
package com.app.baba;

import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer in-app events of the login, registration and withdraw flows.
 */
public final class AFTracker {
    private AFTracker() {
    }

    /**
     * The argument order is user id, then method here, but method, then user id in trackRegister,
     * so callers must match each signature.
     */
    public static void trackLogin(Context context, String userId, String method) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.CUSTOMER_USER_ID, userId);
        values.put("af_login_method", method);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.LOGIN, values);
    }

    public static void trackRegister(Context context, String method, String userId) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.REGISTRATION_METHOD, method);
        values.put(AFInAppEventParameterName.CUSTOMER_USER_ID, userId);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.COMPLETE_REGISTRATION, values);
    }

    public static void trackWithdraw(Context context, double amount, String currency, String method, String withdrawId) {
        Map<String, Object> values = new HashMap<>();
        // The amount is boxed into a Double value in the map.
        values.put("amount", amount);
        values.put(AFInAppEventParameterName.CURRENCY, currency);
        values.put("withdraw_method", method);
        values.put("withdraw_id", withdrawId);
        AppsFlyerLib.getInstance().logEvent(context, "withdraw", values);
    }
}
