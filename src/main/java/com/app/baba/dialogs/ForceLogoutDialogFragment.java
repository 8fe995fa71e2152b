/*
 * Builds a fresh AlertDialog each time onCreateDialog runs, showing a fixed session-expired
 * message.
 */
package com.app.baba.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.app.baba.interfaces.IForceLogoutListener;

/**
 * Not cancelable: its only button closes it and hands over to the host activity's onForceLogout.
 */
public class ForceLogoutDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // On click, the host must implement IForceLogoutListener or the cast throws
        // ClassCastException. The AlertDialog dismisses itself after the handler runs.
        return new AlertDialog.Builder(requireContext())
                .setMessage("Your session has expired. Please login again.")
                .setPositiveButton("OK", (dialog, which) -> ((IForceLogoutListener) requireActivity()).onForceLogout())
                .create();
    }
}
