/*
 * Passes the starline result layout and its fixed title to TitledScreenActivity. Nothing else is
 * added.
 */
package com.app.baba.starlinejackpot.activities;

import com.app.baba.R;
import com.app.baba.activities.TitledScreenActivity;

public class StarlineResultActivity extends TitledScreenActivity {
    public StarlineResultActivity() {
        super(R.layout.activity_starline_result, "Starline Result");
    }
}
