package com.app.baba.utils;

/**
 * Server addresses. The system property "baba.backend.url" points the app at its backend (it
 * always ends in "/"); without it the app talks to a backend on this machine.
 */
public final class Constants {
    public static final String PROD_BASE_URL = System.getProperty("baba.backend.url", "http://localhost:8085/");
    /** Support chat base used when the login response carries no chat URL. */
    public static final String SUPPORT_CHAT_FALLBACK = PROD_BASE_URL + "chat/";

    private Constants() {
    }
}
