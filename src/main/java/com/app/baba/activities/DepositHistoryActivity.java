/*
 * A titled screen with a back arrow over the deposit history layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class DepositHistoryActivity extends TitledScreenActivity {
    public DepositHistoryActivity() {
        super(R.layout.activity_deposit_history, "Deposit History");
    }
}
