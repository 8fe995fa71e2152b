/*
 * Displays custom_dialog_progress with a message passed in through the arguments bundle.
 */
package com.app.baba.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.app.baba.R;

/**
 * A spinner with a message, e.g. "Processing Payment..." while a payment is being confirmed.
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";

    public ProgressDialogFragment() {
        super(R.layout.custom_dialog_progress);
    }

    /**
     * The message is kept in the arguments rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * requireArguments throws IllegalStateException if the fragment was made with the bare
     * constructor; a null message leaves the text empty.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_message)).setText(requireArguments().getString(ARG_MESSAGE));
    }
}
