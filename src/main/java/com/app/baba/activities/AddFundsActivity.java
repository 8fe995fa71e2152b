/*
 * Lets a logged-in user enter a deposit amount, previews any cash bonus for that amount, and
 * starts payment. On creation it reads the saved session and user from PrefManager, fills the
 * header, and fetches the bonus tiers; the amount field's watcher matches each edit against those
 * tiers. The add-funds button checks the amount against the deposit limits, then paramsCall
 * encrypts the request and callDepositApi sends it. The decrypted reply either opens a payment app
 * through a URI or opens AddFundWebActivity. The reply's orderId is shared with the two result
 * launchers, which show a progress dialog for 3 seconds and then open DepositHistoryActivity and
 * close this screen.
 */
package com.app.baba.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.baba.R;
import com.app.baba.adapters.CashBonusAdapter;
import com.app.baba.api.RegisterResponse;
import com.app.baba.api.RetrofitAPI;
import com.app.baba.databinding.ActivityAddFunds2Binding;
import com.app.baba.fragments.ProgressDialogFragment;
import com.app.baba.models.CashBonusModel;
import com.app.baba.models.CashBonusRootModel;
import com.app.baba.models.DepositModel;
import com.app.baba.models.DepositWithdrawLimits;
import com.app.baba.models.LoginResponse;
import com.app.baba.models.User;
import com.app.baba.utils.AESEncryption;
import com.app.baba.utils.Config;
import com.app.baba.utils.Constants;
import com.app.baba.utils.NetworkUtil;
import com.app.baba.utils.PrefManager;
import com.app.baba.utils.Util;
import com.app.baba.utils.ViewUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own bonus-row click listener, so a tapped tier can fill the amount field. State is
 * spread across callbacks: orderId is written by the deposit response and read later by both
 * payment result launchers. mBonusSelected is written by the amount watcher and read by
 * paramsCall.
 */
public class AddFundsActivity extends BaseActivity implements CashBonusAdapter.OnCashBonusItemClickListener  {
    User user;
    private ActivityAddFunds2Binding binding;
    private LoginResponse loginResponse;
    private ActivityResultLauncher<Intent> upiPaymentLauncher;
    private ActivityResultLauncher<Intent> webPaymentLauncher;
    private OnBackPressedCallback onBackPressedCallback;
    private CashBonusAdapter cashBonusAdapter;
    /**
     * Stays empty until a deposit response arrives, so a launcher result always reports the order
     * id from the most recent deposit request.
     */
    private String orderId = "";
    private PrefManager prefManager;
    /**
     * Holds the tier matched to the current amount text, or null when the text is not a whole
     * number or no tier range contains it; paramsCall sends its id.
     */
    private CashBonusModel mBonusSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpEdgeToEdge is called only after this line because its insets listener is attached
        // to binding.clRootAddFun, which exists only once the layout is inflated.
        binding = DataBindingUtil.setContentView(AddFundsActivity.this, R.layout.activity_add_funds2);
        setUpEdgeToEdge();
        // Handle back press using OnBackPressedCallback
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back gesture and the on-screen back button both end here, so they behave the
                // same.
                AddFundsActivity.this.finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(AddFundsActivity.this, onBackPressedCallback);

        prefManager = PrefManager.getInstance();
        // The session supplies the bearer token for every request in this screen and the deposit
        // and withdraw limits used by the add-funds button.
        loginResponse =  prefManager.getLoginResponse();

        //************************** TRANSPARENT STATUS BAR ON CREATE **************************
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.gradiant_bg, null);
        getWindow().setBackgroundDrawable(background);

        try {
            user = prefManager.getUsers();
        }catch (Exception e){
            Log.e("TAG", "onCreate: ");
        }

        // Every later line reads user directly, so the header depends on getUsers having returned
        // a user.
        binding.tvUserName.setText(user.getUsername());
        binding.tvWalletAmount.setText("₹ " + user.getCashWallet());
        binding.tvMobileNo.setText(prefManager.getMobileNumber());

        //set default amounts
        binding.btn100.setOnClickListener(view -> {
            // Setting the text fires the amount watcher, so a preset button also updates the bonus
            // preview. The selection call then moves the cursor past the digits, so further typing
            // appends.
            binding.edAmount.setText("100");
            binding.edAmount.requestFocus();
            binding.edAmount.setSelection(binding.edAmount.length());
        });
        binding.btn200.setOnClickListener(view -> {
            binding.edAmount.setText("200");
            binding.edAmount.requestFocus();
            binding.edAmount.setSelection(binding.edAmount.length());
        });

        binding.btn500.setOnClickListener(view -> {
            binding.edAmount.setText("500");
            binding.edAmount.requestFocus();
            binding.edAmount.setSelection(binding.edAmount.length());
        });
        binding.btn1000.setOnClickListener(view -> {
            binding.edAmount.setText("1000");
            binding.edAmount.requestFocus();
            binding.edAmount.setSelection(binding.edAmount.length());
        });

        binding.addFunds.setOnClickListener(v -> {
            try {
                if (ae != null) {
                    ae.deposit("deposit_initiated");
                }
                // Each limit is a string from the session; a null value falls back to the defaults
                // below, 200 minimum and 10000 maximum.
                DepositWithdrawLimits depositWithdrawLimits = new DepositWithdrawLimits(loginResponse.getMinDeposit(), loginResponse.getMaxDeposit(), loginResponse.getMinWithdraw(), loginResponse.getMaxWithdraw());
                // Only blank text is rejected here. Text that is not a whole number, such as
                // 150.5, makes parseInt throw, and the catch at the end only logs it.
                if (!binding.edAmount.getText().toString().trim().isEmpty()) {

                    // With limits "100" and "5000", an entry of 50 shows "Minimum Deposit Amount
                    // is 100" and returns. An entry of 6000 shows the maximum message. An entry of
                    // 250 goes on to paramsCall. Both bounds are inclusive.
                    int minDeposit = 200;
                    if (depositWithdrawLimits.getMinDeposit() != null) {
                        minDeposit = Integer.parseInt(depositWithdrawLimits.getMinDeposit());
                    }
                    int maxDeposit = 10000;
                    if (depositWithdrawLimits.getMaxDeposit() != null) {
                        maxDeposit = Integer.parseInt(depositWithdrawLimits.getMaxDeposit());
                    }
                    if (Integer.parseInt(binding.edAmount.getText().toString()) < minDeposit) {
                        Util.showToast(AddFundsActivity.this, "Minimum Deposit Amount is " + minDeposit, Toast.LENGTH_LONG);
                        return;
                    }
                    if (Integer.parseInt(binding.edAmount.getText().toString()) > maxDeposit) {
                        Util.showToast(AddFundsActivity.this, "Maximum Deposit Amount is " + maxDeposit, Toast.LENGTH_LONG);
                        return;
                    }
                    paramsCall();
                }else{
                    Util.showToast(AddFundsActivity.this, "Please Enter Amount", Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                Log.e("LOGS", e.getMessage(), e);
            }

        });

        binding.back.setOnClickListener(v -> {
            onBackPressedCallback.handleOnBackPressed();
        });

        // Runs for every result code; only RESULT_OK is reported to analytics as a purchase. After
        // the 3000 ms wait it always opens DepositHistoryActivity and finishes this screen.
        upiPaymentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any exception while showing the dialog or scheduling the delay is logged,
                    // and the handler then does nothing more.
                    try {
                        // Log analytics: payment in process
                        if (ae != null) {
                            ae.deposit("deposit_in_process");
                        }
                        // Show progress dialog while waiting for payment
                        DialogFragment progressDialog = ProgressDialogFragment.newInstance("Processing Payment...");
                        progressDialog.setCancelable(false); // Prevent dismissal by back key
                        // Skips the dialog when the activity is already closing, because a
                        // fragment transaction on a finishing or destroyed host cannot be shown.
                        if (!isFinishing() && !isDestroyed()) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            // Results can be delivered after the activity saved its state; show()
                            // would then throw, so the dialog is added through a transaction that
                            // tolerates losing state.
                            if (!fragmentManager.isStateSaved()) {
                                // Safe to use show()
                                progressDialog.show(getSupportFragmentManager(), "custom_progress_dialog");
                            } else {
                                // State is saved, use add() with FragmentTransaction and commitAllowingStateLoss()
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.add(progressDialog, "custom_progress_dialog");
                                transaction.commitAllowingStateLoss(); // Allows state loss
                            }
                        }

                        // Dismiss the dialog after 3 seconds, then proceed to next screen
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // Runs on the main looper 3000 ms later; the activity may have closed
                            // by then, so the same finishing and destroyed check is repeated.
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    // Looks the dialog up by tag rather than holding a reference,
                                    // so it is dismissed whichever of the two add paths put it on
                                    // screen.
                                    Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("custom_progress_dialog");
                                    if (dialogFragment instanceof ProgressDialogFragment) {
                                        ((ProgressDialogFragment) dialogFragment).dismissAllowingStateLoss();
                                    }
                                    // Log analytics: purchase and deposit success
                                    if (ae != null && result.getResultCode() == RESULT_OK) {
                                        double parsedAmount;
                                        try {
                                            // The field still holds the deposited amount; text
                                            // that cannot be parsed is reported as 0.0 rather than
                                            // blocking navigation.
                                            parsedAmount = Double.parseDouble(binding.edAmount.getText().toString().trim());
                                        } catch (Exception e) {
                                            parsedAmount = 0.0;
                                        }
                                        // Uses the order id stored from the deposit response that
                                        // led to this payment.
                                        ae.purchase(parsedAmount, "INR", orderId);
                                        ae.deposit("deposit_success");
                                    }
                                    Intent intent = new Intent(this, DepositHistoryActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                Util.logException(e);
                            }
                        }, 3000);
                    } catch (Exception e) {
                        Util.logException(e);
                    }
                }
        );

        webPaymentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Differs from the UPI launcher only in what happens after the delay. A result
                    // other than RESULT_OK is marked FAILED on the server for the stored order id.
                    // RESULT_OK sends no extra call. Both cases then open DepositHistoryActivity.
                    try {
                        // Log analytics: payment in process
                        if (ae != null) {
                            ae.deposit("deposit_in_process");
                        }
                        // Show progress dialog while waiting for payment
                        DialogFragment progressDialog = ProgressDialogFragment.newInstance("Processing Payment...");
                        progressDialog.setCancelable(false); // Prevent dismissal by back key
                        // Same reasoning as the UPI launcher: no dialog on a closing activity, and
                        // commitAllowingStateLoss once state has been saved.
                        if (!isFinishing() && !isDestroyed()) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            if (!fragmentManager.isStateSaved()) {
                                // Safe to use show()
                                progressDialog.show(getSupportFragmentManager(), "custom_progress_dialog");
                            } else {
                                // State is saved, use add() with FragmentTransaction and commitAllowingStateLoss()
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.add(progressDialog, "custom_progress_dialog");
                                transaction.commitAllowingStateLoss(); // Allows state loss
                            }
                        }

                        // Dismiss the dialog after 3 seconds, then proceed to next screen
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("custom_progress_dialog");
                                    if (dialogFragment instanceof ProgressDialogFragment) {
                                        ((ProgressDialogFragment) dialogFragment).dismissAllowingStateLoss();
                                    }
                                    // A cancel from AddFundWebActivity counts as a failure too,
                                    // since any code other than RESULT_OK takes this branch.
                                    if (result.getResultCode() != Activity.RESULT_OK) {
                                        if (ae != null) {
                                            ae.deposit("deposit_failed");
                                        }
                                        // The update request is enqueued just before finish(), so
                                        // its callback may run after this screen has closed.
                                        callUpdateTransactionAPI(orderId);
                                    }
                                    Intent intent = new Intent(this, DepositHistoryActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                Util.logException(e);
                            }
                        }, 3000);
                    } catch (Exception e) {
                        Util.logException(e);
                    }
                }
        );

        binding.edAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that is not a whole number throws NumberFormatException. Examples are
                    // an empty field after deleting every digit, or "12.5". The catch clears the
                    // selection, so the preview hides. The tiers come from the adapter's current
                    // list, so no tier matches until the bonus API has filled it.
                    mBonusSelected = getMatchingBonus(cashBonusAdapter.getCurrentList(), Integer.parseInt(s.toString().trim()));
                } catch (NumberFormatException e) {
                    mBonusSelected = null;
                }
                if (mBonusSelected == null) {
                    binding.tvBonusAmount.setVisibility(View.GONE);
                    return;
                }
                // With 500 typed and a tier paying 10 percent, this shows "Bonus ₹50.00". The text
                // is parsed again here because only the matched tier was kept.
                binding.tvBonusAmount.setText("Bonus \u20B9" + calculateBonus(Integer.parseInt(s.toString().trim()), mBonusSelected.getBonus_percentage()));
                // Each edit that still matches a tier replays the fade from zero.
                setBonusAmountAnimation();
            }
        });

        // Created after the watcher is registered but before any edit can happen, so the watcher
        // always finds an adapter.
        cashBonusAdapter = new CashBonusAdapter(this);
        binding.rvCashBonus.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCashBonus.setAdapter(cashBonusAdapter);
        // Runs asynchronously; the list, and so bonus matching, stays empty until the response is
        // submitted.
        callCashBonusAPI();

        binding.edAmount.requestFocus();
        // Show the keyboard (sometimes needed on some devices)
        binding.edAmount.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.edAmount, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the back callback from the dispatcher, which holds it for as long as it is
        // registered.
        onBackPressedCallback.remove();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    private void paramsCall() {
        // Repeats the blank check because this method can be reached apart from the button
        // handler's own check.
        if (!binding.edAmount.getText().toString().trim().isEmpty()) {
            try {
                double parsedAmount = Double.parseDouble(binding.edAmount.getText().toString().trim());
                // The amount is always sent with two decimals: "250" becomes "250.00", and "99.5"
                // becomes "99.50".
                String amount = new DecimalFormat("0.00").format(parsedAmount);
                Gson gson = new Gson();
                Map<String, Object> params = new HashMap<>();
                // The bonus id comes from the tier matched by the last edit, or a null id when
                // none matched.
                if (mBonusSelected != null) {
                    params.put("id", mBonusSelected.getId());
                } else {
                    params.put("id", null);
                }
                params.put("amount", amount);
                // The lookup runs only while Config.ip4 is empty. Its callback stores the result
                // in Config.ip4, so later deposits reuse it without a new lookup. The map takes
                // the value Config.ip4 holds at the moment of the put.
                if (Config.ip4.isEmpty()) {
                    NetworkUtil.getPublicIpAddress(this, ip4 -> Config.ip4 = ip4, true);
                }
                params.put("ip", Config.ip4);
                String jsonString = gson.toJson(params);
                // The whole JSON map is encrypted into one string, and that string becomes the
                // request body.
                callDepositApi(AESEncryption.encrypt(jsonString));
                Log.d("LOGS", "Encoded JSON 2: " + jsonString);
            } catch (Exception e) {
                Log.e("LOGS", e.getMessage(), e);
            }
        } else {
            Util.showToast(this, "Enter Amount First", Toast.LENGTH_SHORT);
        }
    }

    /**
     * A failed request is only logged. The bonus list then stays empty, and no amount can match a
     * tier.
     */
    private void callCashBonusAPI() {
        try {
            NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL)
                    .getCashBonusData("Bearer "+ loginResponse.getAccessToken())
                    .enqueue(new Callback<>() {
                        @Override
                        public void onFailure(@NonNull Call<CashBonusRootModel> call, @NonNull Throwable t) {
                            Util.logException(t);

                        }

                        @Override
                        public void onResponse(@NonNull Call<CashBonusRootModel> call, @NonNull Response<CashBonusRootModel> response) {
                            try {
                                if(response.isSuccessful()) {

                                    CashBonusRootModel cashBonusResponse = response.body();
                                    // A successful response with no body becomes an empty list,
                                    // which submitDataToRecyclerView ignores, so the adapter keeps
                                    // its current list.
                                    List<CashBonusModel> bonuses = Collections.emptyList();

                                    if (cashBonusResponse != null) {
                                        bonuses = cashBonusResponse.getData();

                                    }
                                    submitDataToRecyclerView(bonuses);
                                } else {

                                    try (ResponseBody errorBody = response.errorBody()) {
                                        String errorMsg = Util.errorMessage(errorBody, "Something went wrong in fetching cash bonus.");

                                        // An error message containing "Route" triggers the forced
                                        // logout dialog instead of the plain error dialog. The
                                        // same rule applies to the deposit request.
                                        if (errorMsg.contains("Route")) {
                                            showForceLogoutDialog();
                                        } else {
                                            ViewUtils.showErrorDialog(AddFundsActivity.this, errorMsg, null);
                                        }
                                    } catch (Exception e) {
                                        Util.logException(e);
                                    }

                                }

                            } catch (Exception ex) {
                                Log.e("LOGS", ex.getMessage(), ex);
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("LOGS", e.getMessage(), e);
        }
    }

    private void callDepositApi(String encryptedData) {
        // Every exit path below dismisses this dialog: both callbacks and the enqueue catch.
        showLoadingDialog();
        try {
            final RetrofitAPI retrofitAPI = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL);
            Call<RegisterResponse> call = retrofitAPI.getDeposit(RequestBody.create(MediaType.parse("application/json"), encryptedData), "Bearer " + loginResponse.getAccessToken());
            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(@NonNull Call<RegisterResponse> call, @NonNull Response<RegisterResponse> response) {
                    dismissLoadingDialog();
                    if (response.isSuccessful()) {
                        RegisterResponse registerResponse = response.body();
                        try {
                            if (registerResponse != null) {
                                // The reply's data field is encrypted like the request. It is
                                // decrypted first and then parsed as a DepositModel.
                                String responseData = AESEncryption.decrypt(registerResponse.getData());
                                Log.d("LOGS", "onResponse get Deposit: " + responseData);
                                Gson gson = new Gson();
                                DepositModel depositModel = gson.fromJson(responseData, DepositModel.class);

                                Log.d("LOGS", "onResponse get Deposit: " + registerResponse.getMessage());

                                // Stored before the payment starts, because the launcher callbacks
                                // use it once the user returns.
                                orderId = depositModel.getOrderId();

                                // When the reply's intent flag is set, the reply's intent string
                                // is opened as a URI through a chooser. Without a resolving app,
                                // only a toast is shown and no launcher runs.
                                if (depositModel.isIntent()) {
                                    Uri uri = Uri.parse(depositModel.getIntent());
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(uri);
                                    Intent chooser = Intent.createChooser(intent, "Pay with...");
                                    // resolveActivity guards launch; starting an intent that no
                                    // app can handle would throw.
                                    if (chooser.resolveActivity(getPackageManager()) != null) {
                                        upiPaymentLauncher.launch(chooser);
                                    } else {
                                        Util.showToast(AddFundsActivity.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    //open web view
                                    Intent intent = new Intent(AddFundsActivity.this, AddFundWebActivity.class);
                                    // The web checkout gets the URL and, when the field parses,
                                    // the amount as a double extra; an unparseable amount leaves
                                    // the extra out without stopping the launch.
                                    intent.putExtra("paymentUrl", depositModel.getCheckoutUrl());
                                    try {
                                        intent.putExtra("amount", Double.parseDouble(binding.edAmount.getText().toString().trim()));
                                    } catch (Exception e) {
                                        //do nothing
                                    }

                                    webPaymentLauncher.launch(intent);
                                }
                            } else {
                                Log.d("LOGS", "onResponse: Add Deposit -> Register Response is Null");
                            }
                        } catch (Exception ex) {
                            Log.e("LOGS", "Exception : " + ex.getMessage());
                        }
                    } else {
                        //show dialog
                        try (ResponseBody errorBody = response.errorBody()) {
                            String errorMsg = Util.errorMessage(errorBody, "Something went wrong");

                            if (errorMsg.contains("Route")) {
                                showForceLogoutDialog();
                            } else {
                                ViewUtils.showErrorDialog(AddFundsActivity.this, errorMsg, null);
                            }
                        } catch (Exception e) {
                            Util.logException(e);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                    // Transport failures show a generic error dialog and leave orderId unchanged.
                    dismissLoadingDialog();
                    Log.e("LOGS", "onFailure: " + t.getMessage(), t);
                    ViewUtils.showErrorDialog(AddFundsActivity.this, "Something went wrong", null);
                }
            });
        } catch (Exception e) {
            dismissLoadingDialog();
            Log.e("LOGS", "Exception during enqueue: " + e.getMessage(), e);
        }
    }

    /**
     * Marks one order as FAILED on the server. The body is the encrypted JSON of order_id and
     * status. Success is only logged. An error reply shows its "message" field as a toast, or
     * "Something went wrong" when the body is missing or has no such field.
     */
    private void callUpdateTransactionAPI(String orderId) {
        RetrofitAPI retrofitAPI = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL);
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("status", "FAILED");
        try {
            String encryptedString = AESEncryption.encrypt(new Gson().toJson(params));
            retrofitAPI.updateTransaction(RequestBody.create(MediaType.parse("application/json"), encryptedString),
                            "Bearer " + loginResponse.getAccessToken())
                    .enqueue(new Callback<>() {
                        @Override
                        public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                            Log.e("LOGS", t.getMessage(), t);
                        }

                        @Override
                        public void onResponse(@NonNull Call<RegisterResponse> call, @NonNull Response<RegisterResponse> response) {
                            try {
                                if (response.isSuccessful()) {
                                    RegisterResponse registerResponse = response.body();
                                    if (registerResponse != null) {
                                        Log.v("LOGS", "Update Transaction Response -> " + registerResponse.getMessage());
                                    }
                                } else {
                                    try (ResponseBody errorBody = response.errorBody()) {
                                        String errorMsg = "Something went wrong";
                                        if (errorBody != null) {
                                            String json = errorBody.string();
                                            errorMsg = new JSONObject(json).optString("message", "Something went wrong");
                                        }
                                        Util.showToast(AddFundsActivity.this, errorMsg, Toast.LENGTH_SHORT);
                                    } catch (Exception e) {
                                        Log.e("LOGS", e.getMessage(), e);
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e("LOGS", ex.getMessage(), ex);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("LOGS", e.getMessage(), e);
        }
    }

    /**
     * Returns the bonus at scale 2, rounded half up. A deposit of 500 at 10 percent gives 5000 /
     * 100 = 50.00. A deposit of 333 at 2.5 percent gives 832.5 / 100 = 8.325, which rounds to
     * 8.33. A null percentage returns ZERO. The 0.0 default is returned only if the arithmetic
     * throws.
     */
    private BigDecimal calculateBonus(int depositAmount, BigDecimal bonusPercentage) {
        BigDecimal calculatedBonus = BigDecimal.valueOf(0.0);
        try {
            if (bonusPercentage == null) {
                return BigDecimal.ZERO;
            }

            // Convert int depositAmount to BigDecimal for safe arithmetic operations
            BigDecimal depositAmountBigDecimal = BigDecimal.valueOf(depositAmount);

            // Calculate bonus = (depositAmount * bonusPercentage) / 100
            calculatedBonus = depositAmountBigDecimal
                    .multiply(bonusPercentage)
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP); // Round to 2 decimal places
        } catch (Exception e) {
            Util.logException(e);
        }
        return calculatedBonus;
    }

    /**
     * Returns the first tier whose range contains the amount, with both bounds inclusive. With
     * overlapping tiers, list order decides; for example, 1000 is inside both 500–1000 and
     * 1000–5000, and the earlier tier wins. An empty list returns null.
     */
    private CashBonusModel getMatchingBonus(List<CashBonusModel> models, int enteredAmount) {
        for (CashBonusModel bonus : models) {
            int min = bonus.getMin_deposit();
            int max = bonus.getMax_deposit();

            if (enteredAmount >= min && enteredAmount <= max) {
                return bonus;
            }
        }
        return null;
    }

    private void submitDataToRecyclerView(List<CashBonusModel> bonuses) {
        // An empty result is not submitted, so the adapter keeps its current list. The Retrofit
        // callback posts the submit to the UI thread and skips it once the screen is closing.
        if (!isFinishing() && !isDestroyed() && !bonuses.isEmpty()) {
            runOnUiThread(() -> cashBonusAdapter.submitList(bonuses));
        }
    }

    private void setBonusAmountAnimation() {
        // Resetting alpha before showing makes the 600 ms fade start from invisible even when the
        // label was already visible.
        binding.tvBonusAmount.setAlpha(0f);
        binding.tvBonusAmount.setVisibility(View.VISIBLE);
        binding.tvBonusAmount.animate()
                .alpha(1f)
                .setDuration(600)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    private void setUpEdgeToEdge() {
        // Turning off decor fitting makes the app draw behind the system bars, so the listener
        // below has to supply the margins itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Keep the root below the status bar and above the navigation bar or keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.clRootAddFun, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = systemBars.top;
            // While the keyboard is up, its height replaces the navigation bar inset, because it
            // already covers that area. For example, an IME bottom of 800 px with a nav bar of 48
            // px gives a bottom margin of 800. When the keyboard closes, the margin returns to 48.
            if (imeBottom != 0) {
                layoutParams.bottomMargin = imeBottom;
            } else {
                layoutParams.bottomMargin = systemBars.bottom;
            }
            view.setLayoutParams(layoutParams);
            // The insets are returned unchanged, so child views still receive them.
            return insets;
        });
    }

    /**
     * Returns the first non-loopback address of the requested family, scanning interfaces in
     * enumeration order, or "" when none is found or the lookup throws. A null host address
     * returns "" at once, without checking further addresses.
     */
    public String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String hostAddress = address.getHostAddress();
                        if (hostAddress == null) {
                            return "";
                        }
                        // The address family is judged by text: no colon means IPv4, any colon
                        // means IPv6.
                        boolean isIPv4 = hostAddress.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return hostAddress;
                            }
                        } else if (!isIPv4) {
                            // Drop the IPv6 zone suffix
                            int delimiter = hostAddress.indexOf('%');
                            // For example, "fe80::1%wlan0" is returned as "fe80::1".
                            return delimiter >= 0 ? hostAddress.substring(0, delimiter) : hostAddress;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LOGS", e.getMessage(), e);
        }
        return "";
    }

    @Override
    public void onItemClick(CashBonusModel offerData) {
        // Fills the field with the tier's upper bound. The text change fires the watcher, which
        // selects the first tier containing that value; with overlapping ranges this can be an
        // earlier tier than the tapped one.
        binding.edAmount.setText(String.valueOf(offerData.getMax_deposit()));
    }
}
