/*
 * Hands the jackpot result layout and its fixed title to TitledScreenActivity. Nothing else is
 * added.
 */
package com.app.baba.starlinejackpot.activities;

import com.app.baba.R;
import com.app.baba.activities.TitledScreenActivity;

public class JackpotResultActivity extends TitledScreenActivity {
    public JackpotResultActivity() {
        super(R.layout.activity_jackpot_result, "Jackpot Result");
    }
}
