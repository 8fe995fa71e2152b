/*
 * Signs a user in with a four-digit MPIN for the phone number already held in PrefManager. Typing
 * the fourth digit or tapping the login button calls paramsCall, which gets IP geolocation for
 * Config.ip4 from a cache or a lookup. proceedWithLogin then builds a parameter map with the FCM
 * token, the fingerprint visitor ID and the fingerprint JSON, encrypts it and hands it to
 * callLoginApi. callLoginApi posts it, decrypts the reply into a LoginResponse and stores it, and
 * for an active account saves the user and opens MainActivity. The token field and Config.ip4 are
 * filled asynchronously in onCreate, so a login sent before those callbacks finish carries their
 * earlier values.
 */
package com.app.baba.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.app.baba.AFTracker;
import com.app.baba.MyApplication;
import com.app.baba.R;
import com.app.baba.api.RegisterResponse;
import com.app.baba.api.RetrofitAPI;
import com.app.baba.databinding.ActivityLoginBinding;
import com.app.baba.models.DepositWithdrawLimits;
import com.app.baba.models.IPGeolocationResponse;
import com.app.baba.models.LoginResponse;
import com.app.baba.models.NotificationData;
import com.app.baba.utils.AESEncryption;
import com.app.baba.utils.AnalyticsEvents;
import com.app.baba.utils.Config;
import com.app.baba.utils.Constants;
import com.app.baba.utils.FingerprintCache;
import com.app.baba.utils.IPGeolocationService;
import com.app.baba.utils.LogUtil;
import com.app.baba.utils.NetworkUtil;
import com.app.baba.utils.PrefManager;
import com.app.baba.utils.Util;
import com.app.baba.utils.ViewUtils;
import com.fingerprintjs.android.fpjs_pro.FingerprintJSProResponse;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding;
    private Context context;

    /**
     * Firebase Cloud Messaging registration token. It starts empty, is set by the getToken
     * callback in onCreate, and proceedWithLogin sends whatever value it holds at that moment.
     */
    String token = "";
    private IPGeolocationService ipGeolocationService;
    private AnalyticsEvents analyticsEvents;
    private PrefManager prefManager;
    /**
     * Kept as a field so onDestroy can detach it from the dispatcher it was added to in onCreate.
     */
    private OnBackPressedCallback onBackPressedCallback;

    /**
     * Takes the already encrypted request string and sends it as an application/json body to the
     * login endpoint at Constants.PROD_BASE_URL, then handles the reply in the Retrofit callback.
     * The loading dialog shown here is dismissed on each path: a response, a network failure, or
     * an exception while building or enqueuing the call.
     */
    private void callLoginApi(String encryptedData) {
        try {
            ViewUtils.showLoadingDialog(getSupportFragmentManager());

            RetrofitAPI retrofit = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL);
            RequestBody requestBody = RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json")), encryptedData);
            Call<RegisterResponse> call = retrofit.login(requestBody);
            
            call.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(@NonNull Call<RegisterResponse> call, @NonNull Response<RegisterResponse> res) {
                    ViewUtils.dismissLoadingDialog(getSupportFragmentManager());

                    if (res.isSuccessful()) {
                      try {
                          RegisterResponse body = res.body();
                          // The reply's data field goes through AESEncryption.decrypt before Gson
                          // parses it into LoginResponse. The whole response is saved before the
                          // account check, so it is stored even for a deactivated account.
                          String data = body != null ? AESEncryption.decrypt(body.getData()) : "";
                          LoginResponse response = new Gson().fromJson(data, LoginResponse.class);

                          prefManager.saveLoginResponse(response);
                          // Only a value of exactly 1 counts as active. Any other value shows the
                          // deactivation dialog and leaves the login status and the saved user
                          // untouched.
                          if (response.getUser().getIsAccountActive() == 1) {
                              prefManager.saveUsers(response.getUser());
                              prefManager.setLoginStatus(true);
                              prefManager.setNotificationData(response.getNotification());

                              // Built from the response's four min/max values and used here only
                              // in the debug log line below.
                              DepositWithdrawLimits limits = new DepositWithdrawLimits(response.getMinDeposit(), response.getMaxDeposit(), response.getMinWithdraw(), response.getMaxWithdraw());

                              LogUtil.d("LOGS", "Deposit Limit " + limits);

                              // Each notification type present in this response gets its
                              // force-close flag reset to false before the main screen opens.
                              if (!Util.isListEmptyOrNull(response.getNotification()))
                                  for (NotificationData d : response.getNotification())
                                      prefManager.setForceCloseByNotificationType(d.type, false);

                              if (analyticsEvents != null) {
                                  analyticsEvents.setUserId(response.getUser().getId());
                                  analyticsEvents.login("mpin");
                              }

                              AFTracker.trackLogin(LoginActivity.this, response.getUser().getId(), "phone");

                              // Clearing the MPIN fires the text watcher with length 0, which
                              // returns without sending again. MainActivity receives the user and
                              // the game list as extras, and finish removes this screen from the
                              // back stack.
                              binding.edMpin.getText().clear();
                              startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("user", response.getUser()).putExtra("games", (Serializable) response.getGames()));

                              finish();
                          } else
                              ViewUtils.showErrorDialog(LoginActivity.this, "Your account has been deactivated.", null);
                      } catch (Exception e) {
                          Util.logException(e);
                      }
                    } else try (ResponseBody errBody = res.errorBody()) {
                        String message = Util.errorMessage(errBody, "Something went wrong in authorization");
                        ViewUtils.showErrorDialog(LoginActivity.this, message, null);

                    } catch (Exception e) {
                        Util.logException(e);
                        LogUtil.e("LOGS", e.getMessage(), e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                    ViewUtils.dismissLoadingDialog(getSupportFragmentManager());
                    Util.logException(t);
                    ViewUtils.showErrorDialog(LoginActivity.this, "Something went wrong in authorization", null);
                }
            });
        } catch (Exception e) {
            // Reached if building the request or enqueueing throws. No callback will run in that
            // case, so the dialog shown above has to be dismissed here.
            ViewUtils.dismissLoadingDialog(getSupportFragmentManager());
            Util.logException(e);
            LogUtil.e("LOGS", "Exception during enqueue: " + e.getMessage());
        }
    }

    /**
     * Returns the fingerprint response as JSON text. A non-null in-memory response from
     * MyApplication wins even when its asJson is null, which yields "{}" without checking the
     * disk. Otherwise the FingerprintCache copy is used, or "{}" when that is empty. The result is
     * later sent as a string value, not as a nested object.
     */
    private String getFingerprintDataJson() {
        FingerprintJSProResponse cached = MyApplication.getCachedResponse();
        if (cached != null) {
            String json = cached.asJson;
            return json != null ? json : "{}";
        }
        String fromDisk = FingerprintCache.getResponseJson(this);
        return !fromDisk.isEmpty() ? fromDisk : "{}";
    }

    // Returns the visitor ID: in-memory cache first, then disk cache, else an empty string (never null).
    private String getVisitorIdNonNull() {
        String id = MyApplication.getVisitorIdInstant();
        // An empty in-memory ID is treated the same as a missing one and falls through to the disk
        // cache.
        if (id != null && !id.isEmpty()) return id;
        id = FingerprintCache.getVisitorId(this);
        return id != null ? id : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
            context = this;
            prefManager = PrefManager.getInstance();
            ipGeolocationService = new IPGeolocationService(this);
            analyticsEvents = new AnalyticsEvents(this);
            // Back closes this activity and every activity below it in the task through
            // finishAffinity, instead of returning to an earlier screen.
            onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    finish();
                    finishAffinity();
                }
            };
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

            // The light status bar flag gives dark status icons over the transparent bar, which is
            // drawn on the gradient window background set below.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            Drawable background = AppCompatResources.getDrawable(this, R.drawable.gradiant_bg);
            getWindow().setBackgroundDrawable(background);

            // This only warns. The listeners are still set up, and the text watcher checks
            // connectivity again before each automatic submit.
            if (!NetworkUtil.isInternetAvailable(this))
                showNoInternetDialog();

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // A failed token fetch is logged, and token keeps its current value, which is
                // empty on first launch of this screen.
                if (!task.isSuccessful()) {
                    LogUtil.w("FCM", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                token = task.getResult();
            });

            // The lookup runs only while the static Config.ip4 is empty. Its callback stores the
            // result there, and paramsCall reads it from there.
            if (Config.ip4.isEmpty()) {
                NetworkUtil.getPublicIpAddress(this, ip4 -> Config.ip4 = ip4, true);
            }

            binding.edMpin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Submits automatically when the field holds exactly four characters; any
                    // other length, including an empty field, does nothing. The login button below
                    // calls paramsCall directly without this connectivity check.
                    if (s.length() != 4)
                        return;
                    if (!NetworkUtil.isInternetAvailable(context)) {
                        Toast.makeText(context.getApplicationContext(), "Check internet connectivity!", Toast.LENGTH_SHORT).show();
                    } else {
                        paramsCall();
                    }
                }
            });

            binding.btnLogin.setOnClickListener(v -> paramsCall());

            binding.forgotMpin.setOnClickListener(v -> {
                startActivity(new Intent(context, ResetMPINActivity.class));
            });

            binding.edMpin.requestFocus();

            // The keyboard is requested after 200 ms, once the focused field is on screen.
            // SHOW_IMPLICIT lets the system decline the request.
            binding.edMpin.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(binding.edMpin, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);

            binding.helpLy.setOnClickListener(v -> {
                // The WhatsApp number comes from the last LoginResponse saved by PrefManager.
                Util.openWhatsapp(LoginActivity.this, prefManager.getLoginResponse().getWhatsapp_no(), "Hello, I need help.");
            });

        } catch (Exception e) {
            Util.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before the callback was created, and also
        // a repeated call after it was cleared.
        if (onBackPressedCallback != null) {
            onBackPressedCallback.remove();
            onBackPressedCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (analyticsEvents != null) {
            analyticsEvents.logScreenView("LoginActivity");
        }
    }

    /**
     * Chooses the geolocation source for Config.ip4. A cached result goes straight to
     * proceedWithLogin; otherwise the lookup's callback calls proceedWithLogin with its response
     * or with null. An exception thrown here also ends in proceedWithLogin(null), so a login
     * request is still built.
     */
    private void paramsCall() {
        try {
            String ip = Config.ip4;

            // Check if we have cached geolocation first
            IPGeolocationResponse cached = ipGeolocationService.getCached(ip);
            if (cached != null) {
                proceedWithLogin(cached);
            } else {
                // Try to get IP geolocation before login
                ipGeolocationService.getIPGeolocation(ip, response -> {
                    if (response != null) {
                        proceedWithLogin(response);
                        LogUtil.d("IPGeolocationService", "IP geolocation fetched for login");
                    } else {
                        // Proceed with login even if IP geolocation fails
                        proceedWithLogin(null);
                    }
                });
            }
        } catch (Exception e) {
            Util.logException(e);
            LogUtil.e("LOGS", e.getMessage(), e);
            // Proceed with login even if there's an error
            proceedWithLogin(null);
        }
    }

    /**
     * Builds the request map: the fixed "code" value "91", the stored phone number, the trimmed
     * MPIN, the current token, the visitor ID as device_id and the fingerprint JSON string. Gson
     * turns the map into JSON, AESEncryption.encrypt wraps it, and callLoginApi sends it. Any
     * exception here is logged and no request goes out.
     */
    private void proceedWithLogin(IPGeolocationResponse ipGeolocationResponse) {
        try {
            String visitorId = getVisitorIdNonNull();
            String fingerprintDataJson = getFingerprintDataJson();

            Gson gson = new Gson();
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", "91");
            params.put("phone", prefManager.getMobileNumber());
            params.put("mpin", binding.edMpin.getText().toString().trim());
            params.put("fcm_token", token);

            // Include fingerprint data
            params.put("device_id", visitorId);
            params.put("fingerprint_data", fingerprintDataJson);

            // Include IP geolocation data if available
        if (ipGeolocationResponse != null && ipGeolocationResponse.isSuccess()) {
            HashMap<String, Object> ipGeolocation = new HashMap<>();
            ipGeolocation.put("country", ipGeolocationResponse.getCountry());
            ipGeolocation.put("countryCode", ipGeolocationResponse.getCountryCode());
            ipGeolocation.put("region", ipGeolocationResponse.getRegion());
            ipGeolocation.put("regionName", ipGeolocationResponse.getRegionName());
            ipGeolocation.put("city", ipGeolocationResponse.getCity());
            ipGeolocation.put("zip", ipGeolocationResponse.getZip());
            ipGeolocation.put("lat", ipGeolocationResponse.getLat());
            ipGeolocation.put("lon", ipGeolocationResponse.getLon());
            ipGeolocation.put("timezone", ipGeolocationResponse.getTimezone());
            ipGeolocation.put("isp", ipGeolocationResponse.getIsp());
            ipGeolocation.put("org", ipGeolocationResponse.getOrg());
            ipGeolocation.put("as", ipGeolocationResponse.getAs());
            ipGeolocation.put("query", ipGeolocationResponse.getQuery());
            params.put("ip_geolocation", ipGeolocation);
            LogUtil.d("IPGeolocationService", "Including IP geolocation in login payload");
        }

            callLoginApi(AESEncryption.encrypt(gson.toJson(params)));
        } catch (Exception e) {
            Util.logException(e);
            LogUtil.e("LOGS", e.getMessage(), e);
        }
    }

    /**
     * Walks every network interface and returns the first non-loopback address of the requested
     * family. An address counts as IPv6 when its text contains ':', and any '%' zone suffix is cut
     * off, so fe80::1%wlan0 becomes fe80::1. Returns "" when nothing matches or when the
     * enumeration throws.
     */
    public String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();

                        boolean isIPv4 = sAddr != null && sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4) return sAddr;
                        } else {
                            if (!isIPv4) {
                                // Strip the IPv6 zone suffix
                                int delim = sAddr != null ? sAddr.indexOf('%') : 0;
                                return delim < 0 ? sAddr : sAddr != null ? sAddr.substring(0, delim) : null;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Util.logException(e);
        }
        return "";
    }

    /**
     * The dialog is non-cancellable: neither back nor an outside tap closes it, so its OK button
     * is the way out. Both showing and hiding go through Util.showOrHideDialogOnUIThread.
     */
    private void showNoInternetDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_internet, null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme).setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(view -> {

            Util.showOrHideDialogOnUIThread(LoginActivity.this, dialog, false);
        });
        Util.showOrHideDialogOnUIThread(this, dialog, true);
    }
}
