/*
 * Shows a menu of six history and result entries inside MainActivity and opens a separate activity
 * for each tap. onCreateView inflates the binding, onViewCreated fills the six included cards with
 * title, subtitle and icon and wires their click listeners, and onResume highlights the bid tab,
 * hides the app bar and registers a back callback that swaps HomeFragment into the content frame.
 * The callback is created in every onResume and removed in onStop, and the toolbar back arrow
 * reuses that same callback object, so both back paths behave alike while the fragment is started.
 */
package com.app.baba.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.baba.AppResources;
import com.app.baba.activities.BidHistoryActivity;
import com.app.baba.activities.GameResultsActivity;
import com.app.baba.activities.MainActivity;
import com.app.baba.databinding.FragmentBidBinding;
import com.app.baba.interfaces.AppBarVisibilityListener;
import com.app.baba.starlinejackpot.activities.JackpotBidHistoryActivity;
import com.app.baba.starlinejackpot.activities.JackpotResultActivity;
import com.app.baba.starlinejackpot.activities.StarlineBidHistoryActivity;
import com.app.baba.starlinejackpot.activities.StarlineResultActivity;

public class  BidFragment extends Fragment {

    /**
     * Assigned in onCreateView; the other methods that use it run after that point in the
     * lifecycle.
     */
    private FragmentBidBinding mBind;
    // Stored reference to the back press callback
    private OnBackPressedCallback onBackPressedCallback;

    /**
     * Each of the six open helpers differs only in its target activity and uses the host activity
     * as the intent's context.
     */
    private void openBidHistory(View view) {
        startActivity(new Intent(getActivity(), BidHistoryActivity.class));
    }

    private void openGameResults(View view) {
        startActivity(new Intent(getActivity(), GameResultsActivity.class));
    }

    private void openStarlineBidHistory(View view) {
        startActivity(new Intent(getActivity(), StarlineBidHistoryActivity.class));
    }

    private void openStarlineResult(View view) {
        startActivity(new Intent(getActivity(), StarlineResultActivity.class));
    }

    private void openJackpotBidHistory(View view) {
        startActivity(new Intent(getActivity(), JackpotBidHistoryActivity.class));
    }

    private void openJackpotResult(View view) {
        startActivity(new Intent(getActivity(), JackpotResultActivity.class));
    }

    /**
     * Runs the same callback the system dispatcher uses, so the toolbar arrow also replaces this
     * fragment with HomeFragment; it relies on onResume having set the field.
     */
    private void handleBackPress(View view) {
        onBackPressedCallback.handleOnBackPressed();
    }

    /**
     * The six cards share one title, subtitle and icon structure; history entries get the calender
     * icon and result entries get result_icon. The texts are literal strings, not string
     * resources.
     */
    private void setUpMenus() {
        mBind.bidHistory.title.setText("Bid History");
        mBind.bidHistory.subtitle.setText("You can view your market bid history");
        mBind.bidHistory.icon.setImageResource(AppResources.drawable.calender);

        mBind.gameResult.title.setText("Game Results");
        mBind.gameResult.subtitle.setText("You can view your market results history");
        mBind.gameResult.icon.setImageResource(AppResources.drawable.result_icon);

        mBind.cvStarlineBidHistory.title.setText("Starline Bid History");
        mBind.cvStarlineBidHistory.subtitle.setText("You can view your starline market bid history");
        mBind.cvStarlineBidHistory.icon.setImageResource(AppResources.drawable.calender);

        mBind.cvStarlineResult.title.setText("Starline Result");
        mBind.cvStarlineResult.subtitle.setText("You can view your starline result history");
        mBind.cvStarlineResult.icon.setImageResource(AppResources.drawable.result_icon);

        mBind.cvJackpotBidHistory.title.setText("Jackpot Bid History");
        mBind.cvJackpotBidHistory.subtitle.setText("You can view your jackpot bid history");
        mBind.cvJackpotBidHistory.icon.setImageResource(AppResources.drawable.calender);

        mBind.cvJackpotResult.title.setText("Jackpot Result");
        mBind.cvJackpotResult.subtitle.setText("You can view your jackpot result history");
        mBind.cvJackpotResult.icon.setImageResource(AppResources.drawable.result_icon);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        mBind = FragmentBidBinding.inflate(inflater, container, false);
        // attachToRoot was false, so the fragment manager attaches this root to the container
        // itself.
        return mBind.getRoot();
    }

    @Override
    public void onResume() {
        // Runs on every return to this fragment. The cast assumes the host is MainActivity and
        // would throw ClassCastException otherwise, while the app bar is hidden only if the host
        // implements AppBarVisibilityListener.
        super.onResume();
        ((MainActivity) requireActivity()).highlightBottomNavItems(AppResources.id.bid_img, AppResources.id.bid_txt);
        if (getActivity() instanceof AppBarVisibilityListener)
            ((AppBarVisibilityListener) getActivity()).showAppBar(false);
        // Handle system back button
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Custom back press behavior for this fragment
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                // The replace is not added to the back stack, so pressing back from HomeFragment
                // does not bring this fragment back.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(AppResources.id.content_frame, new HomeFragment(), null);
                transaction.commit();
            }
        };
        // Tied to the view lifecycle owner, so the dispatcher also drops it when the view is
        // destroyed; a callback added later takes precedence over earlier ones.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The guard lets onStop run when no callback is registered, and nulling the field prevents
        // a second remove of the same callback.
        if (onBackPressedCallback != null) {
            onBackPressedCallback.remove();
            onBackPressedCallback = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Safe to fill the cards here because onViewCreated follows onCreateView, so mBind is
        // already set.
        setUpMenus();

        mBind.bidHistory.getRoot().setOnClickListener(v -> openBidHistory(v));
        mBind.gameResult.getRoot().setOnClickListener(v -> openGameResults(v));
        mBind.cvStarlineBidHistory.getRoot().setOnClickListener(v -> openStarlineBidHistory(v));
        mBind.cvStarlineResult.getRoot().setOnClickListener(v -> openStarlineResult(v));
        mBind.cvJackpotBidHistory.getRoot().setOnClickListener(v -> openJackpotBidHistory(v));
        mBind.cvJackpotResult.getRoot().setOnClickListener(v -> openJackpotResult(v));
        // The toolbar arrow goes through handleBackPress, which needs the callback that onResume
        // created.
        mBind.back.setOnClickListener(v -> handleBackPress(v));
    }
}
