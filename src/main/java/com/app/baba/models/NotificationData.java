/*
 * Gson fills the one public field from the type key, and it stays null when that key is absent.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the login response's notification list; the screens clear the force-close flag
 * kept for its type.
 */
public class NotificationData {

    @SerializedName("type")
    public String type;
}
