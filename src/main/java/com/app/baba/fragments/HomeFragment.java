/*
 * Shows the fragment_home layout and asks the host to show its app bar whenever it resumes.
 */
package com.app.baba.fragments;

import androidx.fragment.app.Fragment;

import com.app.baba.R;
import com.app.baba.interfaces.AppBarVisibilityListener;

public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    /**
     * A null getActivity() or a host without the listener fails instanceof, so nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // BidFragment hides the app bar; home shows it again.
        if (getActivity() instanceof AppBarVisibilityListener)
            ((AppBarVisibilityListener) getActivity()).showAppBar(true);
    }
}
