/*
 * A titled screen with a back arrow over the share-idea layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class ShareIdeaActivity extends TitledScreenActivity {
    public ShareIdeaActivity() {
        super(R.layout.activity_share_idea, "Share Idea");
    }
}
