/*
 * Collects the phone number on a new install and moves on to MPIN setup. The Next button trims the
 * input and rejects an empty value with a toast. Otherwise it stores the number and starts
 * SetMPINActivity.
 */
package com.app.baba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.baba.R;
import com.app.baba.utils.Config;
import com.app.baba.utils.PrefManager;

/**
 * First screen of a new install: the phone number is kept for SetMPINActivity, which sends it
 * with the new MPIN.
 */
public class RegisterActivity extends BaseActivity {
    private EditText edNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        edNumber = findViewById(R.id.ed_number);
        findViewById(R.id.btn_next).setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        // Because of the trim, input made only of spaces counts as empty.
        String phone = edNumber.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is written to both PrefManager and Config before the next screen starts, so
        // code that reads either one finds it.
        PrefManager.getInstance().setMobileNumber(phone);
        Config.MOBILE_NUMBER = phone;
        startActivity(new Intent(this, SetMPINActivity.class));
    }
}
