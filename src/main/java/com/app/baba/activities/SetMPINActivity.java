/*
 * Collects a four-digit MPIN twice, checks that both entries match, and registers it with the
 * server. A matching pair is put into a JSON map with Config.MOBILE_NUMBER and encrypted with
 * AESEncryption. callApiSetMpin then posts it. Two paths send it: the confirm field reaching four
 * characters, or the next button. A successful reply is decrypted into a LoginResponse and stored
 * through PrefManager. It is also reported to analytics and AFTracker, and the app restarts at
 * MainActivity with this task cleared. moveToNext hands focus from the first field to the confirm
 * field, and two eye buttons switch each field between masked and plain digits.
 */
package com.app.baba.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import com.app.baba.AFTracker;
import com.app.baba.R;
import com.app.baba.api.RegisterResponse;
import com.app.baba.databinding.ActivityMpinBinding;
import com.app.baba.models.LoginResponse;
import com.app.baba.models.NotificationData;
import com.app.baba.utils.AESEncryption;
import com.app.baba.utils.AnalyticsEvents;
import com.app.baba.utils.Config;
import com.app.baba.utils.Constants;
import com.app.baba.utils.NetworkUtil;
import com.app.baba.utils.PrefManager;
import com.app.baba.utils.Util;
import com.app.baba.utils.ViewUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetMPINActivity extends AppCompatActivity {
    /**
     * Eye icons beside the two fields. Their clicks flip the matching field between masked and
     * plain digits and swap the icon.
     */
    ImageView visible_pass,visible_pass2;
    private ActivityMpinBinding binding;
    private AnalyticsEvents analytics;
    /**
     * The eye-toggle states. True means the digits are currently shown as plain numbers.
     */
    private boolean isConfirmVisible;
    private boolean isPasswordVisible;
    /**
     * Shared singleton that receives every piece of login state written after a successful reply.
     */
    private PrefManager prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mpin);

        // Lets the layout draw behind the system bars. The listener below then adds the bar sizes
        // back as top and bottom margins.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Keep the content clear of the status and navigation bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The cast requires binding.main's layout params to be margin params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.topMargin = systemBars.top;
            params.bottomMargin = systemBars.bottom;
            v.setLayoutParams(params);
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        prefManager = PrefManager.getInstance();

        analytics = new AnalyticsEvents(this);
        visible_pass = findViewById(R.id.visible_pass);
        visible_pass2 = findViewById(R.id.visible_pass2);
        // Four characters in the first field move focus to the confirm field.
        moveToNext(binding.mpin,binding.conMpin);


        // A light status bar gives dark icons, drawn over the transparent bar and the gradient
        // window background set below.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.gradiant_bg, null);
        getWindow().setBackgroundDrawable(background);
        visible_pass.setOnClickListener(this::onTogglePasswordClick);
        // This watcher doubles as an automatic submit, sending the same request as the next
        // button.
        binding.conMpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly 4. Typing the fourth digit of "1234"
                // triggers it, and so does deleting back to four characters from a longer text.
                if (s.length() == 4) {

                    String enteredMpin = binding.mpin.getText().toString().trim();
                    String enterConMpin = binding.conMpin.getText().toString().trim();

                    // Both texts are trimmed before comparing. For example, "1234" against "1243"
                    // shows the mismatch toast and sends nothing.
                    if (enteredMpin.equals(enterConMpin)) {
                        try {

                            Gson gson = new Gson();
                            Map<String, Object> verifyAccount = new HashMap<>();
                            // Every request carries this fixed "code" value alongside the phone
                            // number.
                            verifyAccount.put("code", "91");
                            verifyAccount.put("phone", Config.MOBILE_NUMBER);
                            verifyAccount.put("mpin", binding.conMpin.getText().toString().trim());
                            String jsonString = gson.toJson(verifyAccount);
                            // The whole JSON string is encrypted, so the request body is only the
                            // ciphertext string.
                            String encryptedData = AESEncryption.encrypt(jsonString);
                            callApiSetMpin(encryptedData);

                        } catch (Exception e) {
                            Util.logException(e);
                        }
                    } else {
                        Toast.makeText(SetMPINActivity.this, "MPIN not same", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        visible_pass2.setOnClickListener(this::onToggleConfirmClick);
        binding.btnNext.setOnClickListener(this::onSubmitClick);

    }

    /**
     * Builds the set-MPIN call against the production base URL with the encrypted string as the
     * body, shows the loading dialog and enqueues the call. Each callback path dismisses the
     * dialog before doing anything else, and so does the outer catch.
     */
    private void callApiSetMpin(String encryptedData) {
        try {
            Call<RegisterResponse> setMpinCall = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL).setMPin(RequestBody.create(MediaType.parse("application/json"), encryptedData));
            ViewUtils.showLoadingDialog(getSupportFragmentManager());
            setMpinCall.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(@NonNull Call<RegisterResponse> call, @NonNull Response<RegisterResponse> response) {
                    // Dismissed first so every outcome below, including early returns, closes the
                    // dialog.
                    ViewUtils.dismissLoadingDialog(getSupportFragmentManager());
                    if (response.isSuccessful()) {
                        RegisterResponse body = response.body();
                        if (body == null) {
                            Util.showToast(SetMPINActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_LONG);
                            return;
                        }
                        // A 2xx reply whose success flag is false shows the server's message as a
                        // toast and stays on this screen.
                        if (body.getSuccess()) {
                            try {
                                // The reply's data field is itself encrypted: it is decrypted,
                                // then parsed as a LoginResponse. Any exception from here through
                                // navigation ends in the generic toast below.
                                String jsonDecode = AESEncryption.decrypt(body.getData());
                                Gson gson = new Gson();
                                LoginResponse loginResponse = gson.fromJson(jsonDecode, LoginResponse.class);
                                // All login state is written before MainActivity is started.
                                prefManager.saveLoginResponse(loginResponse);
                                prefManager.setLoginStatus(true);
                                prefManager.setRegistrationStatus(true);
                                prefManager.saveUsers(loginResponse.getUser());
                                prefManager.setNotificationData(loginResponse.getNotification());

                                // Each notification type in the reply gets its force-close flag
                                // reset to false; a null list skips this.
                                if (loginResponse.getNotification() != null) {
                                    for (NotificationData model : loginResponse.getNotification()) {
                                        prefManager.setForceCloseByNotificationType(model.type, false);
                                    }
                                }

                                if (analytics != null) {
                                    // set analytic user id
                                    analytics.setUserId(loginResponse.getUser().getId());
                                    analytics.signUp("mpin");
                                }
                                AFTracker.trackRegister(SetMPINActivity.this, "phone", loginResponse.getUser().getId());

                                // User and games are also passed as extras, so MainActivity gets
                                // them without reading preferences.
                                Intent intent = new Intent(SetMPINActivity.this, MainActivity.class);
                                intent.putExtra("user", loginResponse.getUser());
                                intent.putExtra("games", (Serializable) loginResponse.getGames());
                                startActivity(intent);
                                // Finishes this activity and every activity below it in the task,
                                // so back does not return to MPIN setup.
                                finishAffinity();
                            } catch (Exception e) {
                                Util.showToast(SetMPINActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_LONG);
                            }

                        } else {
                            Toast.makeText(SetMPINActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        //For error Reponse
                    } else {
                        // try-with-resources closes the error body. A body that is not a
                        // RegisterResponse with a message shows the default text.
                        try (ResponseBody error = response.errorBody()) {
                            String errorResponse = Util.errorMessage(error, "Something went wrong in Set MPIn");
                            ViewUtils.showErrorDialog(SetMPINActivity.this, errorResponse, null);
                        } catch (Exception e) {
                            Util.logException(e);
                            Log.e("LOGS", e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                    ViewUtils.dismissLoadingDialog(getSupportFragmentManager());
                    Util.logException(t);
                    ViewUtils.showErrorDialog(SetMPINActivity.this, "Something went wrong in Set MPIn", null);
                }
            });
        } catch (Exception e) {
            // Reached if building the Retrofit call or body throws before enqueue. The dialog may
            // not have been shown yet.
            ViewUtils.dismissLoadingDialog(getSupportFragmentManager());
            Util.logException(e);
            Log.e("LOGS", "Exception during enqueue: " + e.getMessage(), e);
        }
    }
    /**
     * Adds a watcher to current that requests focus on next as soon as current holds exactly four
     * characters. The check is made in onTextChanged, so focus moves during the keystroke that
     * makes the fourth digit; deleting never moves focus back.
     */
    private void moveToNext(EditText current,EditText next){

        current.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 4)
                    next.requestFocus();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * The flag is read before it is flipped. It starts false, so the first tap switches the first
     * field to plain digits with the open-eye icon and sets the flag to true; the next tap masks
     * again.
     */
    private void onTogglePasswordClick(View view){
        // A numeric password field masks the digits; a plain numeric field shows them.
        if (isPasswordVisible){
            // Hide password
            binding.mpin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            visible_pass.setImageResource(R.drawable.hide_pass);
        }else {
            binding.mpin.setInputType(InputType.TYPE_CLASS_NUMBER);
            visible_pass.setImageResource(R.drawable.open_eye);
        }
        //Toggle the state
        isPasswordVisible = !isPasswordVisible;
        //Move the cursor to the end of the text
        binding.mpin.setSelection(binding.mpin.getText().length());

    }
    /**
     * Same toggle as onTogglePasswordClick, applied to the confirm field, its icon and
     * isConfirmVisible.
     */
    private void onToggleConfirmClick(View view){
        if (isConfirmVisible){
            // Hide password
            binding.conMpin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            visible_pass2.setImageResource(R.drawable.hide_pass);
        }else {
            binding.conMpin.setInputType(InputType.TYPE_CLASS_NUMBER);
            visible_pass2.setImageResource(R.drawable.open_eye);
        }
        //Toggle the state
        isConfirmVisible = !isConfirmVisible;
        //Move the cursor to the end of the text
        binding.conMpin.setSelection(binding.conMpin.getText().length());

    }
    /**
     * Only the first field is checked for emptiness, and no length is checked here. Unlike the
     * confirm watcher, this path sends any non-empty matching pair: "12" and "12" would be sent.
     */
    private void onSubmitClick(View view){
        if(binding.mpin.getText().toString().trim().isEmpty()){
            Toast.makeText(this,"Please enter Mpin.",Toast.LENGTH_SHORT).show();

        }else{
            String enteredPassword = binding.mpin.getText().toString().trim();
            String confirmPassword = binding.conMpin.getText().toString().trim();

            if (enteredPassword.equals(confirmPassword)) {
                try {

                    Gson gson = new Gson();
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", "91");
                    map.put("phone", Config.MOBILE_NUMBER);
                    // Taken from the confirm field, which equals the first field after the check
                    // above.
                    map.put("mpin", binding.conMpin.getText().toString().trim());

                    String jsonString = gson.toJson(map);
                    String encryptedData = AESEncryption.encrypt(jsonString);
                    callApiSetMpin(encryptedData);
                } catch (Exception e) {
                    Util.logException(e);
                }

            } else {
                Toast.makeText(SetMPINActivity.this, "MPIN not same", Toast.LENGTH_SHORT).show();
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Focus goes back to the first field on every resume, not just the first.
        binding.mpin.requestFocus();
        // Posted 200 ms later on the field's queue, so the keyboard request runs after the focus
        // request above.
        binding.mpin.postDelayed(this::showKeyboard, 200L);
    }
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(binding.mpin, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
