/*
 * Shows and dismisses a single loading DialogFragment, found by its tag, and builds a
 * non-cancellable error dialog with an OK button. Both paths tolerate an activity or fragment
 * manager that is going away: they return early when it is destroyed, and once instance state has
 * been saved they use the fragment operations that allow state loss. Callers pair
 * showLoadingDialog with dismissLoadingDialog on the same FragmentManager, since the tag lookup
 * works per manager.
 */
package com.app.baba.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.baba.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The shared loading and error dialogs.
 */
public final class ViewUtils {
    /**
     * Both methods find the one loading dialog by this tag, and at most one is added per
     * FragmentManager.
     */
    private static final String LOADING_TAG = "loading_dialog";

    private ViewUtils() {
    }

    /** Shows the blocking loading dialog unless it is already shown. */
    public static void showLoadingDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isDestroyed()) return;
        // Returning here keeps repeat calls from stacking dialogs.
        if (fragmentManager.findFragmentByTag(LOADING_TAG) != null) return;
        LoadingDialog dialog = new LoadingDialog();
        try {
            // After state is saved, a normal show would throw IllegalStateException, so the
            // fragment is added by a transaction that allows state loss.
            if (fragmentManager.isStateSaved()) {
                fragmentManager.beginTransaction().add(dialog, LOADING_TAG).commitNowAllowingStateLoss();
            } else {
                // showNow commits at once, so a second call right after this one already finds the
                // tag and returns.
                dialog.showNow(fragmentManager, LOADING_TAG);
            }
        } catch (Exception e) {
            Util.logException(e);
        }
    }

    public static void dismissLoadingDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isDestroyed()) return;
        Fragment fragment = fragmentManager.findFragmentByTag(LOADING_TAG);
        // When no loading dialog is present the lookup gives null and nothing happens.
        if (fragment instanceof DialogFragment) {
            try {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } catch (Exception e) {
                Util.logException(e);
            }
        }
    }

    /**
     * Shows the message in the error dialog (dialog_error). OK closes it and then runs onOk when
     * one is given. The close row shows for MPIN messages.
     */
    public static void showErrorDialog(Activity activity, String message, View.OnClickListener onOk) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // A null message shows as empty text and hides the close row.
        String text = message == null ? "" : message;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_error, null);
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(activity, R.style.CustomDialogTheme)
                .setView(view)
                .setCancelable(false)
                .create();
        // setCancelable(false) already blocks back; this also blocks taps outside, so OK is the
        // only way to close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);

        View ok = view.findViewById(R.id.btn_ok);
        TextView txtMsg = view.findViewById(R.id.txt_msg);
        View closeLy = view.findViewById(R.id.close_ly);

        txtMsg.setText(text);
        // The check is exact and case-sensitive: "Please enter Mpin." shows the row, while "MPIN
        // not same" does not.
        closeLy.setVisibility(text.contains("Mpin.") ? View.VISIBLE : View.GONE);

        ok.setOnClickListener(v -> {
            // The dialog is dismissed before onOk runs, so onOk can show another dialog or start
            // an activity without this one left open.
            Util.showOrHideDialogOnUIThread(activity, alertDialog, false);
            if (onOk != null) onOk.onClick(v);
        });
        // Goes through Util so the dialog is never shown over a finishing or destroyed activity.
        Util.showOrHideDialogOnUIThread(activity, alertDialog, true);
    }

    /** The loading dialog: a spinner that cannot be cancelled. */
    public static class LoadingDialog extends DialogFragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set in onCreate so back presses and outside taps never close it; only
            // dismissLoadingDialog does.
            setCancelable(false);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.loading_dialog, container, false);
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // Done in onStart, when the dialog's window exists. The clear background leaves
                // only the layout's own content visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
