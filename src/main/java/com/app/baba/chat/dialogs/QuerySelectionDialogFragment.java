/*
 * Shows a title-less, full-width dialog with five query topics and a Cancel button, and reports
 * the result through two optional listeners that the host sets after newInstance. Each topic
 * button dismisses the dialog and then hands its fixed key to the query listener; the Cancel
 * button and any system cancel both end in notifyCancelled. The forced argument only decides
 * whether a touch outside cancels, while back still cancels. The listeners are plain fields, not
 * arguments, so an instance re-created by the system has none until the host sets them again.
 */
package com.app.baba.chat.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.baba.R;

/**
 * Asks what the support query is about: bids, deposit, withdraw, result or other. The chosen
 * option's key goes to the listener; Cancel, back, or (unless forced) a tap outside cancels.
 */
public class QuerySelectionDialogFragment extends DialogFragment {

    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_FORCED = "forced";

    public interface OnQuerySelectedListener {
        /** query is one of "bids", "deposit", "withdraw", "result", "other". */
        void onQuerySelected(String query);
    }

    public interface OnCancelledListener {
        void onCancelled();
    }

    private OnQuerySelectedListener listener;
    private OnCancelledListener cancelledListener;

    /**
     * The flags travel in the arguments Bundle, which survives the fragment being re-created,
     * unlike the listener fields.
     */
    public static QuerySelectionDialogFragment newInstance(String userId, boolean forced) {
        QuerySelectionDialogFragment fragment = new QuerySelectionDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putBoolean(ARG_FORCED, forced);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnQuerySelectedListener listener) {
        this.listener = listener;
    }

    public void setOnCancelledListener(OnCancelledListener cancelledListener) {
        this.cancelledListener = cancelledListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar; a theme of 0 keeps the default theme for
        // that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments below throws when the fragment was built without newInstance, because
        // no arguments are set then.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A forced choice is not dropped by a stray tap outside the dialog.
        dialog.setCanceledOnTouchOutside(!requireArguments().getBoolean(ARG_FORCED));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_query_selection, container, false);
        bindOption(view, R.id.btn_query_bids, "bids");
        bindOption(view, R.id.btn_query_deposit, "deposit");
        bindOption(view, R.id.btn_query_withdraw, "withdraw");
        bindOption(view, R.id.btn_query_result, "result");
        bindOption(view, R.id.btn_query_other, "other");
        // dismiss does not pass through onCancel, so notifyCancelled is called here by hand and
        // runs once per tap.
        view.findViewById(R.id.btn_query_cancel).setOnClickListener(v -> {
            dismiss();
            notifyCancelled();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set in onStart because the dialog window exists by then; the width fills the screen
            // and the height follows the inflated content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back presses and allowed outside taps arrive here, so the cancel listener hears about
        // them as it does about the Cancel button.
        super.onCancel(dialog);
        notifyCancelled();
    }

    private void bindOption(View root, int buttonId, String query) {
        root.findViewById(buttonId).setOnClickListener(v -> {
            // The dialog closes before the listener runs; with no listener set, the choice is
            // dropped.
            dismiss();
            if (listener != null) listener.onQuerySelected(query);
        });
    }

    private void notifyCancelled() {
        if (cancelledListener != null) cancelledListener.onCancelled();
    }
}
