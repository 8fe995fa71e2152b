/*
 * Gson fills the fields from the snake_case keys. The setters change wallet, notification
 * switches, language and ticket state on this object only, so later reads of the same instance see
 * the new values without a new login answer.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user as the backend sends it inside LoginResponse. Serializable because it travels
 * in Intent extras.
 */
public class User implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("username")
    private String username;

    @SerializedName("phone")
    private String phone;

    /**
     * A double, so a missing key reads as 0.0. setCashWallet overwrites it in place.
     */
    @SerializedName("cash_wallet")
    private double cashWallet;

    /**
     * Kept as the int the backend sends, not as a boolean. An absent key reads as 0.
     */
    @SerializedName("is_account_active")
    private int isAccountActive;

    @SerializedName("is_app_active")
    private int isAppActive;

    @SerializedName("referral_code")
    private String referralCode;

    /**
     * This flag and the three below are plain ints with getters and setters, so a caller can
     * toggle them locally. Each reads as 0 when absent.
     */
    @SerializedName("main_notify")
    private int mainNotify;

    @SerializedName("game_notify")
    private int gameNotify;

    @SerializedName("starline_notify")
    private int starlineNotify;

    @SerializedName("jackpot_notify")
    private int jackpotNotify;

    /**
     * Null when absent. setLanguage replaces it on this object only.
     */
    @SerializedName("language")
    private String language;

    /**
     * Boxed together with the two fields below, so null shows the key was missing rather than a
     * value of 0.
     */
    @SerializedName("ticket_raised")
    private Integer ticketRaised;

    @SerializedName("assigned_agent_id")
    private Integer assignedAgentId;

    /**
     * This class defines only a setter for this field and no getter.
     */
    @SerializedName("last_ticket_close")
    private String lastTicketClose;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public double getCashWallet() {
        return cashWallet;
    }

    public void setCashWallet(double cashWallet) {
        this.cashWallet = cashWallet;
    }

    public int getIsAccountActive() {
        return isAccountActive;
    }

    public int getIsAppActive() {
        return isAppActive;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public int getMainNotify() {
        return mainNotify;
    }

    public void setMainNotify(int mainNotify) {
        this.mainNotify = mainNotify;
    }

    public int getGameNotify() {
        return gameNotify;
    }

    public void setGameNotify(int gameNotify) {
        this.gameNotify = gameNotify;
    }

    public int getStarlineNotify() {
        return starlineNotify;
    }

    public void setStarlineNotify(int starlineNotify) {
        this.starlineNotify = starlineNotify;
    }

    public int getJackpotNotify() {
        return jackpotNotify;
    }

    public void setJackpotNotify(int jackpotNotify) {
        this.jackpotNotify = jackpotNotify;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getTicketRaised() {
        return ticketRaised;
    }

    public void setTicketRaised(Integer ticketRaised) {
        this.ticketRaised = ticketRaised;
    }

    public Integer getAssignedAgentId() {
        return assignedAgentId;
    }

    public void setAssignedAgentId(Integer assignedAgentId) {
        this.assignedAgentId = assignedAgentId;
    }

    public void setLastTicketClose(String lastTicketClose) {
        this.lastTicketClose = lastTicketClose;
    }
}
