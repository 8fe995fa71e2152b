/*
 * A titled screen with a back arrow over the OTP verification layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class OTPActivity extends TitledScreenActivity {
    public OTPActivity() {
        super(R.layout.activity_otp, "OTP Verification");
    }
}
