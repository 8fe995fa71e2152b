/*
 * Gson target for the response envelope; getData returns null when the data key is missing or
 * null.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the cash-bonus call; unlike the other calls its data is the plain list of offers.
 */
public class CashBonusRootModel {

    @SerializedName("data")
    private List<CashBonusModel> data;

    public List<CashBonusModel> getData() {
        return data;
    }
}
