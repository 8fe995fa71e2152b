/*
 * Immutable holder built directly from four strings, with no parsing. Only the deposit pair has
 * getters; the withdraw pair appears only in toString.
 */
package com.app.baba.models;

/**
 * The deposit and withdraw limits of the login response, as the server sends them (text).
 */
public class DepositWithdrawLimits {

    private final String minDeposit;
    private final String maxDeposit;
    private final String minWithdraw;
    private final String maxWithdraw;

    public DepositWithdrawLimits(String minDeposit, String maxDeposit, String minWithdraw, String maxWithdraw) {
        this.minDeposit = minDeposit;
        this.maxDeposit = maxDeposit;
        this.minWithdraw = minWithdraw;
        this.maxWithdraw = maxWithdraw;
    }

    public String getMinDeposit() {
        return minDeposit;
    }

    public String getMaxDeposit() {
        return maxDeposit;
    }

    /**
     * For limits "100", "5000", "500" and "10000" this gives "deposit 100-5000, withdraw
     * 500-10000"; a null limit prints as "null".
     */
    @Override
    public String toString() {
        return "deposit " + minDeposit + "-" + maxDeposit + ", withdraw " + minWithdraw + "-" + maxWithdraw;
    }
}
