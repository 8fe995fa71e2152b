/*
 * A titled screen with a back arrow over the game rates layout.
 */
package com.app.baba.activities;

import com.app.baba.R;

public class GameRatesActivity extends TitledScreenActivity {
    public GameRatesActivity() {
        super(R.layout.activity_game_rates, "Game Rates");
    }
}
