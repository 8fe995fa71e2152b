/*
 * Runs the withdrawal screen. On creation it loads the user's name, mobile number and withdrawable
 * amount from PrefManager, shows a rules dialog and sets up the back handling. A tap on the
 * withdraw button goes to handleWithdrawClick, which validates the entry and passes it to
 * paramsCall. paramsCall builds a JSON body with the amount and an IPv4 address, encrypts it with
 * AESEncryption and hands it to callWithdrawApi. On a successful reply the returned balance is
 * saved, the event is tracked, and a non-cancelable processing dialog shows for three seconds
 * before the activity opens WithdrawHistoryActivity and finishes. State is shared through the
 * static Config fields withDrawableAmt and ip4 and through the activity's binding, prefs and back
 * callback.
 */
package com.app.baba.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.baba.AFTracker;
import com.app.baba.R;
import com.app.baba.api.RegisterResponse;
import com.app.baba.databinding.ActivityWithdrawFundsBinding;
import com.app.baba.databinding.DialogWithdrawBinding;
import com.app.baba.fragments.ProgressDialogFragment;
import com.app.baba.models.LoginResponse;
import com.app.baba.utils.AESEncryption;
import com.app.baba.utils.Config;
import com.app.baba.utils.Constants;
import com.app.baba.utils.NetworkUtil;
import com.app.baba.utils.PrefManager;
import com.app.baba.utils.Util;
import com.app.baba.utils.ViewUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawFundsActivity extends BaseActivity {


    /**
     * Set in onCreate and read by every handler, the inset listener and the keyboard helpers.
     */
    private ActivityWithdrawFundsBinding bind;
    private PrefManager prefManager;
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Cached once in onCreate; supplies the min and max withdraw limits shown in the rules dialog
     * and checked on each withdraw click.
     */
    private LoginResponse loginResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup is wrapped so a failure is logged rather than thrown, but a failure
        // part-way leaves later fields unset, which is why onDestroy null-checks the back
        // callback.
        try {
            super.onCreate(savedInstanceState);
            bind = DataBindingUtil.setContentView(WithdrawFundsActivity.this, R.layout.activity_withdraw_funds);

            // Must come after setContentView because it reads bind.clRootWithFund.
            setUpEdgeToEdge();

            prefManager = PrefManager.getInstance();
            // Must be assigned before showTermsAndConditionDialog, which reads the limits from it.
            loginResponse = prefManager.getLoginResponse();

            showTermsAndConditionDialog(this);
            setupBackHandler();

            // Dark status bar icons are requested because the status bar is made transparent over
            // the gradient window background set below.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // draw the system bar backgrounds
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.gradiant_bg, null);

            getWindow().setBackgroundDrawable(background);

            bind.tvUserName.setText(prefManager.getUsers().getUsername());
            bind.tvMobileNo.setText(prefManager.getMobileNumber());

            String storedAmount = prefManager.getWithdrawbleAmount();
            // Falls back to Config.Total_amount when nothing is stored, e.g. an empty stored value
            // and a total of 500 give "500"; the chosen string is also published in
            // Config.withDrawableAmt.
            String wdAmount = TextUtils.isEmpty(storedAmount) ? String.valueOf(Config.Total_amount) : storedAmount;
            Config.withDrawableAmt = wdAmount;
            bind.tvAmount.setText("₹ " + wdAmount);

            // wdAmount is captured here as the balance ceiling, so each later click checks against
            // the value read at creation.
            bind.btnWithdraw.setOnClickListener(view -> {
                handleWithdrawClick(wdAmount, view);
            });

            // The on-screen back arrow goes through the same callback as system back, so both just
            // finish the activity.
            bind.back.setOnClickListener(view -> handleBackClick(view));

        } catch (Exception e) {
            Log.e("LOGS", e.getMessage(), e);
            Util.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clean up callback when the activity is destroyed; it is null when setup failed first.
        if (onBackPressedCallback != null) onBackPressedCallback.remove();
    }

    private void setUpEdgeToEdge() {
        // Enable edge-to-edge for this activity
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // With decor fitting turned off the root receives no system padding, so this listener
        // converts the insets into margins.
        ViewCompat.setOnApplyWindowInsetsListener(bind.clRootWithFund, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = systemBars.top;
            // When the keyboard is open its inset replaces the navigation bar inset rather than
            // adding to it, e.g. IME bottom 800 and bar bottom 48 give a bottom margin of 800.
            if (ime.bottom != 0) {
                mlp.bottomMargin = ime.bottom;
            } else {
                mlp.bottomMargin = systemBars.bottom;
            }
            v.setLayoutParams(mlp);

            // Insets are returned unconsumed so child views still receive them.
            return insets;
        });
    }

    /**
     * Checks run in order, each showing its own message and stopping: empty field, time window,
     * number parsing, balance, then the login limits. Only an amount passing all of them reaches
     * paramsCall.
     */
    private void handleWithdrawClick(String maxLimit, View view) {
        String amount = bind.edAmount.getText().toString().trim();

        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(WithdrawFundsActivity.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isWithdrawalTimeValid()) {
            Toast.makeText(this, "Withdraws allowed daily from 10 AM to 10 PM.", Toast.LENGTH_LONG).show();
            return;
        }

        // A non-numeric entry such as "1.2.3" gets the same prompt as an empty field.
        double entered;
        try {
            entered = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            Toast.makeText(WithdrawFundsActivity.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
            return;
        }
        double max = Double.parseDouble(maxLimit);

        // Zero and anything above the balance are both reported as insufficient balance, e.g. a
        // balance of 300 and an entry of 350 stop here.
        if (entered == 0 || entered > max) {
            ViewUtils.showErrorDialog(this, "Insufficient wallet balance", null);
            return;
        }

        // The limits arrive as strings and are parsed on every click; with min 100 and max 50000,
        // an entry of 250 passes and 50 shows the limits dialog.
        double minWithdraw = Double.parseDouble(loginResponse.getMinWithdraw());
        double maxWithdraw = Double.parseDouble(loginResponse.getMaxWithdraw());

        if (entered < minWithdraw || entered > maxWithdraw) {
            ViewUtils.showErrorDialog(this,
                            "Minimum withdraw amount is " + loginResponse.getMinWithdraw() + " &\n" +
                    "Maximum withdraw amount is " + loginResponse.getMaxWithdraw(),
                            null);
            return;
        }

        paramsCall(entered);
    }

    private void handleBackClick(View view) {
        onBackPressedCallback.handleOnBackPressed();
    }

    private void paramsCall(double amount) {

        try {
            // Fixes two decimal places, e.g. 250 becomes "250.00"; the decimal separator follows
            // the default locale.
            String formattedAmount = new DecimalFormat("0.00").format(amount);

            Gson gson = new Gson();

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("amount", formattedAmount);

            // The public IP lookup runs asynchronously and the next line does not wait for it, so
            // while Config.ip4 is still empty this request uses getIPAddress(true) and the fetched
            // value only serves later requests.
            if (TextUtils.isEmpty(Config.ip4)) {
                NetworkUtil.getPublicIpAddress(this, (result) -> {
                    storeIp4(result);
                }, true);
            }
            // getIPAddress returns "" when no address matches, so ip4 can be sent empty.
            String ipAddress = TextUtils.isEmpty(Config.ip4) ? getIPAddress(true) : Config.ip4;

            paramsMap.put("ip4", ipAddress);

            // Produces an object with the string fields amount and ip4; HashMap gives no fixed key
            // order.
            String jsonString = gson.toJson(paramsMap);


            // Only the encrypted string is sent as the request body.
            callWithdrawApi(AESEncryption.encrypt(jsonString));

            Log.e("LOGS", "Encoded JSON 2: " + jsonString);
        } catch (Exception e) {
            Util.logException(e);
            Log.e("LOGS", e.getMessage(), e);
        }
    }

    /**
     * Writes the shared static Config.ip4, so every later request in the process sees the fetched
     * address.
     */
    private static void storeIp4(String result) {
        Config.ip4 = result;
    }

    private void callWithdrawApi(String data) {
        // The loading dialog is dismissed on each outcome: a response, a failure, or an exception
        // while enqueuing.
        showLoadingDialog();

        // The bearer token is read fresh from prefs here rather than from the loginResponse cached
        // in onCreate.
        Call<RegisterResponse> withdrawCall = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL).getWithdraw(RequestBody.create
                (MediaType.get("application/json"), data), "Bearer " + prefManager.getLoginResponse().getAccessToken());

        try {
            withdrawCall.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(@NonNull Call<RegisterResponse> call, @NonNull Response<RegisterResponse> response) {
                    // On Android, Retrofit delivers these callbacks on the main thread, so views
                    // and dialogs can be touched directly.
                    dismissLoadingDialog();

                    if (response.isSuccessful()) {
                        RegisterResponse registerResponse = response.body();
                        // An HTTP success can still carry no body, which gets its own toast.
                        if (registerResponse == null) {
                            Toast.makeText(WithdrawFundsActivity.this, "Something went wrong in initiating withdraw request.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            if (registerResponse.getSuccess()) {
                                String decryptedData = AESEncryption.decrypt(registerResponse.getData());

                                JSONObject jsonObject = new JSONObject(decryptedData);
                                // Uses the server's balance from the decrypted JSON when present;
                                // otherwise it computes Config.Total_amount minus the amount still
                                // in the field, e.g. a total of 1000 and "250" give 750.
                                double balance = jsonObject.optDouble("balance", Config.Total_amount - Double.parseDouble(bind.edAmount.getText().toString()));
                                prefManager.setWalletAmount(balance);
                                String message = registerResponse.getMessage();

                                // Track withdraw event
                                AFTracker.trackWithdraw(WithdrawFundsActivity.this, Double.parseDouble(bind.edAmount.getText().toString()), "INR", "Bank", "WD_XYZ456");

                                showProgressAndNavigate(message);

                            } else {
                                String message = registerResponse.getMessage();
                                // A failure message containing "Route" forces the logout dialog
                                // instead of an error dialog; HTTP error bodies below get the same
                                // check.
                                if (message.contains("Route")) {
                                    showForceLogoutDialog();
                                } else {
                                    ViewUtils.showErrorDialog(WithdrawFundsActivity.this, message, null);
                                }
                            }
                        } catch (Exception e) {
                            Util.logException(e);
                            Log.e("LOGS", "Exception : " + e.getMessage());
                        }
                    } else {
                        // try-with-resources closes the error body once its message has been read.
                        try (ResponseBody errorBody = response.errorBody()) {
                            String message = Util.errorMessage(errorBody, "Something went wrong in initiating a withdraw request.");
                            if (message.contains("Route")) {
                                showForceLogoutDialog();
                            } else {
                                ViewUtils.showErrorDialog(WithdrawFundsActivity.this, message, null);
                            }
                        } catch (Exception e) {
                            Util.logException(e);

                            Log.e("LOGS", e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable throwable) {
                    dismissLoadingDialog();
                    Log.e("LOGS", "onFailure: " + throwable.getMessage());
                    ViewUtils.showErrorDialog(WithdrawFundsActivity.this, "Something went wrong in initiating a withdraw request.", null);
                }
            });

        } catch (Exception e) {
            // If enqueue itself throws, no callback will run, so the dialog is dismissed here.
            dismissLoadingDialog();
            Util.logException(e);
            Log.e("LOGS", "Exception during enqueue: " + e.getMessage());
        }
    }

    private void showProgressAndNavigate(String message) {
        // Makes sure the dialog is created on the main thread whichever thread calls this.
        runOnUiThread(() -> {
            showProcessingDialog(message);
        });
    }


    // Show the processing dialog, then navigate to the withdraw history
    private void showProcessingDialog(String message) {
        // Shown under the tag "custom_progress_dialog", which navigateToHistory uses to find and
        // dismiss it.
        DialogFragment dialog = ProgressDialogFragment
                .newInstance("Processing Payment...");
        dialog.setCancelable(false);

        // The dialog is skipped on a finishing activity, but navigation is still scheduled below.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Show normally unless the state has already been saved
            if (!fragmentManager.isStateSaved()) {
                dialog.show(getSupportFragmentManager(), "custom_progress_dialog");
            } else {
                // State already saved: add the dialog allowing state loss
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(dialog, "custom_progress_dialog");
                transaction.commitAllowingStateLoss();
            }
        }

        // Delay before the next page transition
        new Handler().postDelayed(() -> {
            navigateToHistory(message);
        }, 3000); // Wait for 3 seconds before navigating
    }

    private void navigateToHistory(String message) {
        try {
            // Re-checked because the activity may have ended during the three-second delay.
            if (!isFinishing() && !isDestroyed()) {
                ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("custom_progress_dialog");

                if (fragment != null && fragment.isAdded()) {
                    // Allowing state loss avoids an exception if state was saved during the delay.
                    fragment.dismissAllowingStateLoss();
                }

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(this, WithdrawHistoryActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so back from the history page does not return to
                // it.
                finish();
            }
        } catch (Exception e) {
            Util.logException(e);
        }
    }

    /**
     * Walks every interface and address and returns the first non-loopback one of the requested
     * family, treating a text form without ':' as IPv4. For IPv6 the zone suffix is cut, e.g.
     * "fe80::1%wlan0" gives "fe80::1". Returns "" when nothing matches or enumeration throws.
     */
    public String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addresses = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addresses) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr != null && sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr != null ? sAddr.indexOf('%') : 0; // drop ip6 zone suffix
                                return delim < 0 ? sAddr : (sAddr != null ? sAddr.substring(0, delim) : null);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Util.logException(e);
            Log.e("LOGS", e.getMessage(), e);
        }
        return "";
    }

    /**
     * Reads the hour in Asia/Kolkata whatever the device zone is; hours 10 through 21 pass, so
     * 21:59 is allowed and 22:00 is rejected.
     */
    private boolean isWithdrawalTimeValid() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        return currentHour >= 10 && currentHour < 22;
    }

    private void setupBackHandler() {
        // Add callback to handle back press
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish(); // Handle the back press
            }
        };
        // Register the callback
        getOnBackPressedDispatcher().addCallback(WithdrawFundsActivity.this, onBackPressedCallback);
    }

    /**
     * The dialog cannot be cancelled or closed by an outside touch, so only the OK button closes
     * it; OK then focuses the amount field and raises the keyboard.
     */
    private void showTermsAndConditionDialog(Activity activity) {
        DialogWithdrawBinding dialogBinding =
                DialogWithdrawBinding.inflate(LayoutInflater.from(this));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.CustomDialogTheme);
        View dialogView = dialogBinding.getRoot();

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);


        // The limits are shown exactly as the strings from the login response, the same values
        // enforced in handleWithdrawClick.
        dialogBinding.tvLine1.setText("* Minimum Withdraw is " + loginResponse.getMinWithdraw() + "/- Rs.");
        dialogBinding.tvLine2.setText("* Maximum Withdraw is " + loginResponse.getMaxWithdraw() + "/- per day.");
        dialogBinding.tvLine3.setText("* Above 1 lakh you should Request us Manually.");
        dialogBinding.tvLine4.setText("* Withdraw Request Time is 10:00 AM to 10:00 PM.");
        dialogBinding.tvLine5.setText("* Process Time is Minimum 1 Hour Maximum 72 hours.");
        dialogBinding.tvLine6.setText("* Unlimited Withdraw Request in One Day.");
        dialogBinding.tvLine7.setText("* Withdraw is Available On All 7 Days of Week.");

        dialogBinding.btnOk.setOnClickListener((v) -> {
            Util.showOrHideDialogOnUIThread(WithdrawFundsActivity.this, dialog, false);
            showKeyBoard();

        });

        Util.showOrHideDialogOnUIThread(WithdrawFundsActivity.this, dialog, true);
    }

    private void showKeyBoard() {
        bind.edAmount.requestFocus();
        // The keyboard request is posted 200 ms after the focus request instead of being made at
        // once.
        bind.edAmount.postDelayed(this::showSoftKeyboard, 200);
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is only requested when the manager
        // exists.
        if (imm != null) {
            imm.showSoftInput(bind.edAmount, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
