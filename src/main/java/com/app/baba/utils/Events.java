/*
 * Holds a single constant string that callers pass on as the event name.
 */
package com.app.baba.utils;

/**
 * Names of the events logged through Util.eventLog.
 */
public final class Events {
    public static final String APK_INSTALL = "apk_install";

    private Events() {
    }
}
