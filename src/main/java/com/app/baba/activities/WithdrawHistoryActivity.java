/*
 * A titled screen with a back arrow over the withdraw history layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class WithdrawHistoryActivity extends TitledScreenActivity {
    public WithdrawHistoryActivity() {
        super(R.layout.activity_withdraw_history, "Withdraw History");
    }
}
