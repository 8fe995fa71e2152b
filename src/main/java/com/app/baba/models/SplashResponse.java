/*
 * Gson fills three fields that callers can read through getters but never change.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the splash call: the latest version name, whether the update is forced and the link
 * to its APK.
 */
public class SplashResponse {

    @SerializedName("version_name")
    private String versionName;

    /**
     * A primitive, so when force_update is missing getForce() returns false.
     */
    @SerializedName("force_update")
    private boolean force;

    @SerializedName("app_link")
    private String appLink;

    public String getVersionName() {
        return versionName;
    }

    public boolean getForce() {
        return force;
    }

    public String getAppLink() {
        return appLink;
    }
}
