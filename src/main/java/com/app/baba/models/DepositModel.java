/*
 * Gson-mapped and read-only. isIntent decides which of getIntent and getCheckoutUrl holds the
 * target, and a missing is_intent reads as false.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted data of the deposit answer: the order id and either a UPI intent URI or a checkout
 * page URL.
 */
public class DepositModel {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("is_intent")
    private boolean isIntent;

    @SerializedName("intent")
    private String intent;

    @SerializedName("checkout_url")
    private String checkoutUrl;

    public String getOrderId() {
        return orderId;
    }

    public boolean isIntent() {
        return isIntent;
    }

    public String getIntent() {
        return intent;
    }

    public String getCheckoutUrl() {
        return checkoutUrl;
    }
}
