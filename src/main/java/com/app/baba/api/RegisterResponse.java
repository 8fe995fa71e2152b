/*
 * A Gson model of the backend's common response envelope, read through three getters.
 */
package com.app.baba.api;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's envelope. On success data holds the AES ciphertext of the JSON of the model the
 * screen expects; error statuses carry the same shape with success false and a message.
 */
public class RegisterResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private String data;

    /**
     * Gson leaves this false when the field is missing from the JSON, so a body without it reads
     * as a failure.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
