/*
 * A titled screen with a back arrow over the passbook layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class PassbookActivity extends TitledScreenActivity {
    public PassbookActivity() {
        super(R.layout.activity_passbook, "Passbook");
    }
}
