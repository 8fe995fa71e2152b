/*
 * A titled screen with a back arrow over the notice board layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class NoticeBoardActivity extends TitledScreenActivity {
    public NoticeBoardActivity() {
        super(R.layout.activity_notice_board, "Notice Board");
    }
}
