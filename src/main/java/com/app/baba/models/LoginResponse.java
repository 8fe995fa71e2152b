/*
 * Gson fills the fields from the JSON keys named in each @SerializedName, and callers read them
 * back through getters. Only the user can be replaced afterwards, through setUser. The deposit and
 * withdraw limits and the bonus amount stay raw strings, so any parsing and range checks belong to
 * the caller.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Decrypted data of the set-mpin and login answers: the session token, the user, the deposit and
 * withdraw limits and the support contacts.
 */
public class LoginResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("user")
    private User user;

    /**
     * Kept as sent, not parsed. A missing key leaves it null, so a caller that converts it to a
     * number must handle both null and non-numeric text.
     */
    @SerializedName("min_deposit")
    private String minDeposit;

    @SerializedName("max_deposit")
    private String maxDeposit;

    @SerializedName("min_withdraw")
    private String minWithdraw;

    @SerializedName("max_withdraw")
    private String maxWithdraw;

    @SerializedName("whatsapp_no")
    private String whatsappNo;

    @SerializedName("telegram_no")
    private String telegramNo;

    @SerializedName("server_1")
    private String server1;

    @SerializedName("server_2")
    private String server2;

    /**
     * A primitive, so a missing key reads as 0 rather than null.
     */
    @SerializedName("bid_buffer_minutes")
    private int bidBufferMinutes;

    /**
     * Boxed, so a missing key gives null, and unboxing getIsShowBonusPopup() straight into a
     * boolean would then throw.
     */
    @SerializedName("is_show_bonus_popup")
    private Boolean isShowBonusPopup;

    @SerializedName("bonus_amount")
    private String bonusAmount;

    @SerializedName("chat_url")
    private String chatUrl;

    /**
     * Null, not an empty list, when the key is absent; the same holds for notification.
     */
    @SerializedName("games")
    private List<Game> games;

    @SerializedName("notification")
    private List<NotificationData> notification;

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }

    /**
     * The only setter, so the user is the one part a caller can swap after parsing, for example
     * for one with an updated wallet.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public String getMinDeposit() {
        return minDeposit;
    }

    public String getMaxDeposit() {
        return maxDeposit;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getMaxWithdraw() {
        return maxWithdraw;
    }

    /**
     * The getter names differ in style from the fields, but each returns the field Gson filled
     * from the matching snake_case key.
     */
    public String getWhatsapp_no() {
        return whatsappNo;
    }

    public String getTelegram_no() {
        return telegramNo;
    }

    public String getServer_1() {
        return server1;
    }

    public String getServer_2() {
        return server2;
    }

    public int getBid_buffer_minutes() {
        return bidBufferMinutes;
    }

    public Boolean getIsShowBonusPopup() {
        return isShowBonusPopup;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<NotificationData> getNotification() {
        return notification;
    }
}
