/*
 * A titled screen with a back arrow over the game results layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class GameResultsActivity extends TitledScreenActivity {
    public GameResultsActivity() {
        super(R.layout.activity_game_results, "Game Results");
    }
}
