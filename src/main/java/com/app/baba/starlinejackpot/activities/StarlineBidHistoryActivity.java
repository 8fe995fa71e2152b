/*
 * The no-argument constructor supplies the starline bid-history layout and title to
 * TitledScreenActivity, as Android requires.
 */
package com.app.baba.starlinejackpot.activities;

import com.app.baba.R;
import com.app.baba.activities.TitledScreenActivity;

public class StarlineBidHistoryActivity extends TitledScreenActivity {
    public StarlineBidHistoryActivity() {
        super(R.layout.activity_starline_bid_history, "Starline Bid History");
    }
}
