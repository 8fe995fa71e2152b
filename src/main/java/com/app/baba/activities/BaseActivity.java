/*
 * Provides shared screen behaviour for subclasses: it pins the font scale to 1.0, logs a screen
 * view on each resume, and shows a blocking no-internet dialog when the default network is lost.
 * It also runs an inactivity timer that shows a force-logout dialog after five minutes without
 * user interaction. The timer is armed in onCreate, re-armed on every onUserInteraction and
 * cancelled in onDestroy. A fresh network callback is registered in each onResume and unregistered
 * in onPause. RegisterActivity and OTPActivity are never sent to LoginActivity.
 */
package com.app.baba.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.baba.R;
import com.app.baba.dialogs.ForceLogoutDialogFragment;
import com.app.baba.interfaces.IForceLogoutListener;
import com.app.baba.utils.AnalyticsEvents;
import com.app.baba.utils.ConnectivityReceiver;
import com.app.baba.utils.Util;
import com.app.baba.utils.ViewUtils;

public class BaseActivity extends AppCompatActivity implements IForceLogoutListener {

    /**
     * 5 * 60 * 1000 = 300000 ms, small enough that the int arithmetic cannot overflow before
     * widening to long.
     */
    private static final long TIMEOUT_DURATION = 5 * 60 * 1000; // 5 minutes in milliseconds
    protected AnalyticsEvents ae;
    private ConnectivityReceiver connectivityReceiver;
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread and can show dialogs
     * directly.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable logoutRunnable;
    /**
     * Holds the most recently shown no-internet dialog so onDestroy can dismiss it.
     */
    private AlertDialog mLogoutDialog;

    @Override
    public void attachBaseContext(Context newBase) {
        try {
            // Forcing fontScale to 1.0 ignores the system text-size setting for every subclass; if
            // building the configured context throws, the unmodified context is attached instead.
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1.0f;
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } catch (Exception e) {
            super.attachBaseContext(newBase);
        }
    }


    public void dismissLoadingDialog() {
        try {
            ViewUtils.dismissLoadingDialog(getSupportFragmentManager());
        } catch (Exception e) {
            Util.logException(e);
        }
    }

    /**
     * For example, LoginActivity yields "LoginActivity_view".
     */
    public String getScreenName() {
        return getClass().getSimpleName() + "_view";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ae = new AnalyticsEvents(this);
        // logoutRunnable is assigned inside setupTimeoutWatcher before the first post, so
        // onUserInteraction and onDestroy never act on a null runnable after this point.
        setupTimeoutWatcher();
    }

    @Override
    public void onDestroy() {
        // Remove callbacks to prevent leaks
        timeoutHandler.removeCallbacks(logoutRunnable);
        // Dismissing here keeps a showing dialog from outliving its activity window.
        if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
            mLogoutDialog.dismiss();
        }
        mLogoutDialog = null; // Prevent leaks
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens when onResume never registered a callback.
        if (mConnectivityManager != null && mNetworkCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ae != null) {
            ae.logScreenView(getScreenName(), this.getClass().getName());
        }
        // A new callback is created on every resume and paired with the unregister in onPause, so
        // at most one is registered while the screen is visible.
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(@NonNull Network network) {
                // Network callbacks do not arrive on the UI thread by default, so the dialog is
                // built through runOnUiThread.
                runOnUiThread(() -> showNoInternetDialog(BaseActivity.this));
            }
        };
        mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
    }

    public void showLoadingDialog() {
        try {
            ViewUtils.showLoadingDialog(getSupportFragmentManager());
        } catch (Exception e) {
            Util.logException(e);
        }
    }

    @Override
    public void onForceLogout() {
        // Registration and OTP screens are not sent back to the login screen
        if (this instanceof RegisterActivity || this instanceof OTPActivity) {
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        // finishAffinity then closes the remaining activities of this task, so Back cannot return
        // past the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }

    public void showForceLogoutDialog() {
        // Registration and OTP screens are not sent back to the login screen
        if (this instanceof RegisterActivity || this instanceof OTPActivity) {
            return;
        }

        // Showing a fragment on a finishing or destroyed activity would fail, so the request is
        // dropped.
        if (isFinishing() || isDestroyed()) return;

        FragmentManager fragmentManager = getSupportFragmentManager();

        DialogFragment dialogFragment = new ForceLogoutDialogFragment();

        // show() performs a normal commit, which throws after onSaveInstanceState. The else branch
        // commits allowing state loss, so the dialog may not survive a state restore.
        if (!fragmentManager.isStateSaved()) {
            dialogFragment.show(getSupportFragmentManager(), "custom_progress_dialog");
        } else {
            // State already saved: add the dialog allowing state loss
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialogFragment, "custom_progress_dialog");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        resetTimeOut(); // Reset timer on user interaction
    }

    private void setupTimeoutWatcher() {
        // The same runnable instance is stored once so removeCallbacks in resetTimeOut and
        // onDestroy matches the posted one.
        logoutRunnable = this::handleLogoutTimeout;
        resetTimeOut();
    }

    private void resetTimeOut() {
        // Remove existing callbacks and post a new one
        timeoutHandler.removeCallbacks(logoutRunnable);
        timeoutHandler.postDelayed(logoutRunnable, TIMEOUT_DURATION);
    }

    private void handleLogoutTimeout() {
        if (!isFinishing() && !isDestroyed()) {
            showForceLogoutDialog();
        }
    }

    private void showNoInternetDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_internet, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogTheme);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        mLogoutDialog = dialog;
        // With both cancel paths disabled, only the OK button closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView btnOk = dialogView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(v -> handleNoInternetDismiss(dialog, activity, v));

        dialog.show();
    }

    /**
     * On registration or OTP screens this only closes the dialog; otherwise it opens LoginActivity
     * and finishes every activity in the affinity.
     */
    private void handleNoInternetDismiss(AlertDialog dialog, Activity activity, View v) {
        dialog.dismiss();
        if (activity instanceof RegisterActivity || activity instanceof OTPActivity) return;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        finishAffinity();
    }

}
