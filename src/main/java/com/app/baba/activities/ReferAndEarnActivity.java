/*
 * A titled screen with a back arrow over the refer-and-earn layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class ReferAndEarnActivity extends TitledScreenActivity {
    public ReferAndEarnActivity() {
        super(R.layout.activity_refer_and_earn, "Refer and Earn");
    }
}
