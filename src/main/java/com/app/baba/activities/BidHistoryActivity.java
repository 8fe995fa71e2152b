/*
 * A titled screen with a back arrow over the bid history layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class BidHistoryActivity extends TitledScreenActivity {
    public BidHistoryActivity() {
        super(R.layout.activity_bid_history, "Bid History");
    }
}
