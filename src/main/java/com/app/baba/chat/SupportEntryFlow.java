/*
 * Starts the support chat screen from the main screen, ignoring calls made after the caller's
 * state was saved.
 */
package com.app.baba.chat;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.app.baba.chat.activity.SupportChatActivity;

/**
 * Entry to the support chat from the main screen's bottom bar.
 */
public final class SupportEntryFlow {

    private SupportEntryFlow() {
    }

    /** Opens SupportChatActivity, unless the caller's state is already saved. */
    public static void openSupport(Activity activity, FragmentManager fragmentManager) {
        // A tap that arrives in this state is dropped, not deferred, so the user must tap again
        // later.
        if (fragmentManager.isStateSaved()) return;
        activity.startActivity(new Intent(activity, SupportChatActivity.class));
    }
}
