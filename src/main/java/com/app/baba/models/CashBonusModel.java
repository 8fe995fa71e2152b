/*
 * Gson fills these fields by reflection from the snake_case JSON keys. The getters keep those key
 * names and expose the values read-only.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One cash-bonus offer: a deposit in min_deposit..max_deposit (inclusive) earns
 * bonus_percentage percent on top.
 */
public class CashBonusModel {

    @SerializedName("id")
    private int id;

    @SerializedName("min_deposit")
    private int minDeposit;

    @SerializedName("max_deposit")
    private int maxDeposit;

    /**
     * BigDecimal holds a percentage such as 2.5 exactly. A missing key leaves it null, while
     * missing ints read as 0.
     */
    @SerializedName("bonus_percentage")
    private BigDecimal bonusPercentage;

    public int getId() {
        return id;
    }

    public int getMin_deposit() {
        return minDeposit;
    }

    public int getMax_deposit() {
        return maxDeposit;
    }

    public BigDecimal getBonus_percentage() {
        return bonusPercentage;
    }
}
