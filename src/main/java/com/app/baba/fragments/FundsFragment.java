/*
 * Shows the fragment_funds layout, whose two text views open AddFundsActivity and
 * WithdrawFundsActivity. Each time it resumes, it marks the Funds tab in the host's bottom
 * navigation.
 */
package com.app.baba.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.baba.R;
import com.app.baba.activities.AddFundsActivity;
import com.app.baba.activities.MainActivity;
import com.app.baba.activities.WithdrawFundsActivity;

public class FundsFragment extends Fragment {

    public FundsFragment() {
        super(R.layout.fragment_funds);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.add_money_txt).setOnClickListener(v -> startActivity(new Intent(getActivity(), AddFundsActivity.class)));
        view.findViewById(R.id.withdraw_money_txt).setOnClickListener(v -> startActivity(new Intent(getActivity(), WithdrawFundsActivity.class)));
    }

    /**
     * Runs again on return from either activity, so the tab highlight is restored; the host must
     * be MainActivity or the cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).highlightBottomNavItems(R.id.fund_img, R.id.txt_fund);
    }
}
