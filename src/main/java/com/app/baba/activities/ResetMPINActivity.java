/*
 * Lets the user choose a new MPIN for the phone number saved in PrefManager. Submit checks that
 * the MPIN is not empty and matches the confirmation field. It then builds the parameter map,
 * serialises it with Gson and AES-encrypts it, and callApiSetMpin posts the ciphertext to
 * api/set-mpin. The server's message is shown as a toast, and the screen closes only when the
 * reply reports success. HTTP errors and network failures show an error dialog instead.
 */
package com.app.baba.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.baba.R;
import com.app.baba.api.RegisterResponse;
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

/**
 * Sets a new MPIN for the saved phone number through the same set-MPIN call as SetMPINActivity.
 */
public class ResetMPINActivity extends TitledScreenActivity {
    private EditText etNewPass;
    private EditText etConfirmPass;

    public ResetMPINActivity() {
        super(R.layout.activity_mpin_reset, "Reset MPIN");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etNewPass = findViewById(R.id.etNewPass);
        etConfirmPass = findViewById(R.id.etConfirmPass);
        findViewById(R.id.btnSubmit).setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // Both fields are trimmed before they are compared, so "1234 " and "1234" count as the
        // same MPIN.
        String mpin = etNewPass.getText().toString().trim();
        if (mpin.isEmpty()) {
            Toast.makeText(this, "Please enter Mpin.", Toast.LENGTH_SHORT).show();
        } else if (!mpin.equals(etConfirmPass.getText().toString().trim())) {
            Toast.makeText(this, "MPIN not same", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> map = new HashMap<>();
            // The country code is fixed here; the phone is the one RegisterActivity stored through
            // PrefManager.
            map.put("code", "91");
            map.put("phone", PrefManager.getInstance().getMobileNumber());
            map.put("mpin", mpin);
            try {
                callApiSetMpin(AESEncryption.encrypt(new Gson().toJson(map)));
            } catch (Exception e) {
                Util.logException(e);
            }
        }
    }

    private void callApiSetMpin(String encryptedData) {
        // The request is built before the loading dialog appears. Each of the two callbacks
        // dismisses it, so every show is followed by exactly one dismiss.
        Call<RegisterResponse> call = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL).setMPin(RequestBody.create(MediaType.parse("application/json"), encryptedData));
        showLoadingDialog();
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> call, @NonNull Response<RegisterResponse> response) {
                dismissLoadingDialog();
                RegisterResponse body = response.body();
                if (response.isSuccessful() && body != null) {
                    Toast.makeText(ResetMPINActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    // A well-formed reply with success false shows its message and keeps the
                    // screen open, so the user can correct the input and submit again.
                    if (body.getSuccess()) {
                        finish();
                    }
                    return;
                }
                // The error body carries the server's message in the same envelope.
                try (ResponseBody error = response.errorBody()) {
                    String message = Util.errorMessage(error, "Something went wrong");
                    ViewUtils.showErrorDialog(ResetMPINActivity.this, message, null);
                } catch (Exception e) {
                    Util.logException(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                dismissLoadingDialog();
                Util.logException(t);
                ViewUtils.showErrorDialog(ResetMPINActivity.this, "Something went wrong", null);
            }
        });
    }
}
