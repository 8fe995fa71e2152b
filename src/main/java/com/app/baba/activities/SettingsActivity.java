/*
 * Shows the stored user's language and four notification switches, lets them be edited and sends
 * them to the server. onCreate reads the User from PrefManager and fills both the widgets and four
 * string fields holding "1" or "0". The change listeners are attached only after the widgets are
 * filled, so the initial setChecked calls do not reach them. After that they overwrite only the
 * string fields. onSaveClick packs the fields into JSON and encrypts it, and callUpdateSettingsApi
 * posts it with the stored bearer token. Only a successful reply with a body copies the fields
 * into the User and saves it.
 */
package com.app.baba.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import com.app.baba.R;
import com.app.baba.api.RegisterResponse;
import com.app.baba.databinding.ActivitySettingsBinding;
import com.app.baba.models.User;
import com.app.baba.utils.AESEncryption;
import com.app.baba.utils.Constants;
import com.app.baba.utils.NetworkUtil;
import com.app.baba.utils.PrefManager;
import com.app.baba.utils.Util;
import com.app.baba.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity {

    private ActivitySettingsBinding binding;
    /**
     * Held as strings because they go into the JSON as strings; after a successful save they are
     * parsed back with Integer.parseInt.
     */
    String language,mainSwitchValue,gameSwitchValue,starlineSwitchValue,jackpotSwitchValue;
    /**
     * Loaded once in onCreate and changed in place after a successful save.
     */
    User user;
    private PrefManager prefManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged, and the steps after it are skipped, including the
        // listener wiring.
        try {
            
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            // Keep the content clear of the status and navigation bars
            ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.topMargin = systemBars.top;
                params.bottomMargin = systemBars.bottom;
                v.setLayoutParams(params);
                return insets;
            });
            prefManager = PrefManager.getInstance();

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.gradiant_bg, null);
            getWindow().setBackgroundDrawable(background);

            // If getUsers throws, user stays null.
            try {
                user = prefManager.getUsers();
            } catch (Exception e) {
                Log.e("=====", " null ");
            }
            // An int flag of 1 becomes "1" and 0 becomes "0", matching what the switch handlers
            // write.
            mainSwitchValue = String.valueOf(user.getMainNotify());
            gameSwitchValue = String.valueOf(user.getGameNotify());
            starlineSwitchValue = String.valueOf(user.getStarlineNotify());
            jackpotSwitchValue = String.valueOf(user.getJackpotNotify());

            // Only the value 1 turns a switch on. Any other stored number shows off, while the
            // string field keeps that number until the switch is toggled.
            binding.switchMainNoti.setChecked(user.getMainNotify() == 1);
            binding.switchGameNoti.setChecked(user.getGameNotify() == 1);
            binding.switchStarlineNoti.setChecked(user.getStarlineNotify() == 1);
            binding.switchJackpotNoti.setChecked(user.getJackpotNotify() == 1);

            // A null language defaults to "english". An unrecognised value such as "marathi" also
            // checks English, but language keeps "marathi" until a radio button is picked.
            language = user.getLanguage() != null ? user.getLanguage() : "english";
            if (language.equals("english")) {
                binding.radioEng.setChecked(true);
                binding.radioHindi.setChecked(false);
            } else if (language.equals("hindi")) {
                binding.radioHindi.setChecked(true);
                binding.radioEng.setChecked(false);
            }else{
                binding.radioEng.setChecked(true);
                binding.radioHindi.setChecked(false);
            }
            findViewById(R.id.back).setOnClickListener(this::onBackClick);
            binding.radioGroup.setOnCheckedChangeListener(this::onLanguageSelected);
            binding.switchMainNoti.setOnCheckedChangeListener(this::onMainSwitchChanged);
            binding.switchGameNoti.setOnCheckedChangeListener(this::onGameSwitchChanged);
            binding.switchStarlineNoti.setOnCheckedChangeListener(this::onStarlineSwitchChanged);
            binding.switchJackpotNoti.setOnCheckedChangeListener(this::onJackpotSwitchChanged);
            binding.btnSave.setOnClickListener(this::onSaveClick);
        } catch (Exception e) {
            Util.logException(e);
        }
    }
    private void onBackClick(View view){
        onBackPressed();
    }
    /**
     * Maps the checked button's visible label to the lowercase value sent to the server: "English"
     * to "english", "Hindi" to "hindi", and any other label to "english".
     */
    private void onLanguageSelected(RadioGroup group, int checkedId) {
        RadioButton selectedButton = findViewById(checkedId);
        if (selectedButton.getText().equals("English")) {
            language = "english";
        } else if(selectedButton.getText().equals("Hindi")){
            language = "hindi";
        }else{
            language = "english";
        }
    }
    /**
     * This handler and the three below only update their string field; nothing is sent until save.
     */
    private void onMainSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mainSwitchValue = "1";
        } else {
            mainSwitchValue = "0";
        }
    }

    private void onGameSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            gameSwitchValue = "1";
        } else {
            gameSwitchValue = "0";
        }
    }

    private void onStarlineSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            starlineSwitchValue = "1";
        } else {
            starlineSwitchValue = "0";
        }
    }

    private void onJackpotSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            jackpotSwitchValue = "1";
        } else {
            jackpotSwitchValue = "0";
        }
    }
    /**
     * Sends all five values together, unchanged ones included, under snake_case keys. The values
     * come from the fields, not from the widgets.
     */
    private void onSaveClick(View view){
        try {

            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("language", language);
            params.put("main_notify", mainSwitchValue);
            params.put("game_notify", gameSwitchValue);
            params.put("starline_notify", starlineSwitchValue);
            params.put("jackpot_notify", jackpotSwitchValue);
            String jsonString = gson.toJson(params);
            // An encryption failure is logged and no request is made.
            String encryptedData = AESEncryption.encrypt(jsonString);
            Log.e("LOGS", "Encoded JSON 2: " + jsonString);
            callUpdateSettingsApi(encryptedData);

        } catch (Exception e) {
            Util.logException(e);
        }
    }
    /**
     * Posts the encrypted settings and updates the cached User only when the server returns a 2xx
     * reply with a body. The try covers only enqueue; errors while building the call reach
     * onSaveClick's catch.
     */
    private void callUpdateSettingsApi(String encryptedData) {
        showLoadingDialog();
        // The token comes from the stored login response and is sent as a Bearer authorization
        // header.
        Call<RegisterResponse> updateSettingsCall = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL).getUpdateSettings(RequestBody.create(MediaType.parse("application/json"), encryptedData), "Bearer " + prefManager.getLoginResponse().getAccessToken());
        try {
            updateSettingsCall.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(@NonNull Call<RegisterResponse> call, @NonNull Response<RegisterResponse> response) {
                    dismissLoadingDialog();
                    if (response.isSuccessful()) {
                        RegisterResponse body = response.body();
                        // A 2xx reply with no body saves nothing locally and asks the user to
                        // press save again.
                        if (body == null) {
                            Util.showToast(SettingsActivity.this, "Press save button again !", Toast.LENGTH_LONG);
                            return;
                        }
                        // Any 2xx reply with a body counts as saved. The edited values are copied
                        // into the cached User and persisted, and the server's message is shown.
                        user.setLanguage(language);
                        user.setMainNotify(Integer.parseInt(mainSwitchValue));
                        user.setGameNotify(Integer.parseInt(gameSwitchValue));
                        user.setStarlineNotify(Integer.parseInt(starlineSwitchValue));
                        user.setJackpotNotify(Integer.parseInt(jackpotSwitchValue));
                        prefManager.saveUsers(user);
                        Util.showToast(SettingsActivity.this, body.getMessage(), Toast.LENGTH_SHORT);

                    } else {
                        //For error Reponse
                        try (ResponseBody errorBody = response.errorBody()) {
                            String errorMsg = Util.errorMessage(errorBody, "Something went wrong in saving settings state");
                            // An error message containing "Route" opens the force-logout dialog;
                            // any other message opens a plain error dialog.
                            if (errorMsg.contains("Route")) {
                                showForceLogoutDialog();
                            } else {
                                ViewUtils.showErrorDialog(SettingsActivity.this, errorMsg, null);
                            }
                        } catch (Exception e) {
                            Util.logException(e);
                            Log.e("LOGS", e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                    // Failures close the dialog, are logged and shown. Nothing is saved.
                    dismissLoadingDialog();
                    Util.logException(t);
                    Log.e("LOGS", "onFailure: " + t.getMessage(), t);
                    ViewUtils.showErrorDialog(SettingsActivity.this, "Something went wrong in saving settings state", null);
                }
            });
        } catch (Exception e) {
            // Reached if enqueue itself throws; the dialog is closed and the error only logged.
            dismissLoadingDialog();
            Util.logException(e);
            Log.e("LOGS", "Exception during enqueue: " + e.getMessage(), e);
        }
    }
}
