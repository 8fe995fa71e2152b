/*
 * Keeps login, user, splash and flag state in one private SharedPreferences file, through a single
 * instance bound to the current application. Object values go through putObject and getObject,
 * which turn each into a Gson JSON string under its own key and back, so an object getter returns
 * null until its saver has run. Flags, times and strings are stored directly, with defaults of
 * false, 0 and "". Every write uses apply, so later reads in the same process see the value at
 * once while the disk write happens in the background. setWalletAmount is the one
 * read-modify-write: it loads the saved User, changes its cash wallet and saves it back.
 */
package com.app.baba.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.baba.MyApplication;
import com.app.baba.models.LoginResponse;
import com.app.baba.models.NotificationData;
import com.app.baba.models.SplashResponse;
import com.app.baba.models.User;
import com.google.gson.Gson;

import java.util.List;

/**
 * The app's stored state, kept in SharedPreferences of the application. Objects are stored as
 * Gson JSON. Getters of objects return null while nothing is stored.
 */
public class PrefManager {
    private static final String PREF_NAME = "baba_prefs";
    private static final String KEY_LOGIN_RESPONSE = "login_response";
    private static final String KEY_USER = "user";
    private static final String KEY_SPLASH_DATA = "splash_data";
    private static final String KEY_LOGGED_IN = "is_logged_in";
    private static final String KEY_REGISTERED = "is_registered";
    private static final String KEY_BONUS_STATUS = "bonus_status";
    private static final String KEY_LAST_CLICK_TIME = "last_click_time";
    private static final String KEY_NOTIFICATION_DATA = "notification_data";
    private static final String KEY_FORCE_CLOSE_PREFIX = "force_close_";
    private static final String KEY_MOBILE_NUMBER = "mobile_number";
    private static final String KEY_WITHDRAWABLE_AMOUNT = "withdrawable_amount";

    /**
     * Shared by all callers, and read or replaced only inside the synchronized getInstance.
     */
    private static PrefManager instance;

    private final Context context;
    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    private PrefManager(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The instance for the running application (a new application gets a new instance). */
    public static synchronized PrefManager getInstance() {
        MyApplication app = MyApplication.getAppInstance();
        // The context is compared by identity. An instance made for an earlier application object
        // would still point at that application's preferences, so it is replaced rather than
        // reused.
        if (instance == null || instance.context != app) {
            instance = new PrefManager(app);
        }
        return instance;
    }

    private void putObject(String key, Object value) {
        // A null value puts a null string, which SharedPreferences treats as removing the key, so
        // the matching getter returns null again.
        pref.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T getObject(String key, Class<T> type) {
        String json = pref.getString(key, null);
        // Gson builds a fresh object on each call, so changes to a returned object are kept only
        // after it is saved again, as setWalletAmount does.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void saveLoginResponse(LoginResponse loginResponse) {
        putObject(KEY_LOGIN_RESPONSE, loginResponse);
    }

    public LoginResponse getLoginResponse() {
        return getObject(KEY_LOGIN_RESPONSE, LoginResponse.class);
    }

    public void saveUsers(User user) {
        putObject(KEY_USER, user);
    }

    public User getUsers() {
        return getObject(KEY_USER, User.class);
    }

    public void saveSplashData(SplashResponse splashResponse) {
        putObject(KEY_SPLASH_DATA, splashResponse);
    }

    public SplashResponse getSplashData() {
        return getObject(KEY_SPLASH_DATA, SplashResponse.class);
    }

    public void setLoginStatus(boolean loggedIn) {
        pref.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setRegistrationStatus(boolean registered) {
        pref.edit().putBoolean(KEY_REGISTERED, registered).apply();
    }

    public boolean isRegistered() {
        return pref.getBoolean(KEY_REGISTERED, false);
    }

    public void setBonusStatus(boolean shown) {
        pref.edit().putBoolean(KEY_BONUS_STATUS, shown).apply();
    }

    /** Time (ms) the optional update was last cancelled; 0 when never. */
    public void saveLastClickTime(long time) {
        pref.edit().putLong(KEY_LAST_CLICK_TIME, time).apply();
    }

    public long getLastClickTime() {
        return pref.getLong(KEY_LAST_CLICK_TIME, 0L);
    }

    public void setNotificationData(List<NotificationData> notifications) {
        putObject(KEY_NOTIFICATION_DATA, notifications);
    }

    public void setForceCloseByNotificationType(String type, boolean forceClose) {
        // The key is the prefix plus the type, so type "starline" is stored under
        // "force_close_starline"; a null type gives "force_close_null".
        pref.edit().putBoolean(KEY_FORCE_CLOSE_PREFIX + type, forceClose).apply();
    }

    public void setMobileNumber(String mobileNumber) {
        pref.edit().putString(KEY_MOBILE_NUMBER, mobileNumber).apply();
    }

    /** The registered phone number, "" when none is stored. */
    public String getMobileNumber() {
        return pref.getString(KEY_MOBILE_NUMBER, "");
    }

    /** The stored withdrawable amount, "" when none is stored. */
    public String getWithdrawbleAmount() {
        return pref.getString(KEY_WITHDRAWABLE_AMOUNT, "");
    }

    /** Stores a new cash wallet balance on the saved user and in Config.Total_amount. */
    public void setWalletAmount(double amount) {
        // The global is updated even when no user is saved, so in that case it can differ from the
        // stored user.
        Config.Total_amount = amount;
        // Reads the whole stored user, sets its cash wallet (for example from 50.0 to 120.0) and
        // writes the full JSON back. Every other field is kept as it was stored.
        User user = getUsers();
        if (user != null) {
            user.setCashWallet(amount);
            saveUsers(user);
        }
    }
}
