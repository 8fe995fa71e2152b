/*
 * Gives titled screens a shared onCreate. It sets the subclass's layout, puts the subclass's title
 * in the app bar and makes the back arrow finish the screen.
 */
package com.app.baba.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.app.baba.R;

/**
 * Base of the screens that show a title and a back arrow: each passes its layout, which includes
 * layout_appbar (back, mtvNavTitle), and its title. The back arrow finishes the screen.
 */
public abstract class TitledScreenActivity extends BaseActivity {
    private final int layoutId;
    private final String title;

    protected TitledScreenActivity(int layoutId, String title) {
        this.layoutId = layoutId;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so their own findViewById calls run after this
        // layout is in place.
        setContentView(layoutId);
        ((TextView) findViewById(R.id.mtvNavTitle)).setText(title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
