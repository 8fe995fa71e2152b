/*
 * Receives the OK click from the session-expired dialog.
 */
package com.app.baba.interfaces;

/**
 * Implemented by the activity that hosts ForceLogoutDialogFragment; its button hands over here.
 */
public interface IForceLogoutListener {
    void onForceLogout();
}
