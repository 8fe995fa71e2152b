/*
 * A titled screen with a back arrow over the wallet layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class WalletActivity extends TitledScreenActivity {
    public WalletActivity() {
        super(R.layout.activity_wallet, "Wallet");
    }
}
