/*
 * Android creates activities through the no-argument constructor, so the jackpot bid-history
 * layout and title are fixed here and passed to TitledScreenActivity.
 */
package com.app.baba.starlinejackpot.activities;

import com.app.baba.R;
import com.app.baba.activities.TitledScreenActivity;

public class JackpotBidHistoryActivity extends TitledScreenActivity {
    public JackpotBidHistoryActivity() {
        super(R.layout.activity_jackpot_bid_history, "Jackpot Bid History");
    }
}
