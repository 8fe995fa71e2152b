/*
 * Declares the typed handles to the fragment_bid view tree and the static ways to obtain them.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload in
 * ViewDataBinding.bind. Each passes a null component unless one is given, and each names the
 * fragment_bid layout id so the library builds the concrete binding that fills these fields.
 * Callers reach a card's own views through its ItemHistoryCardBinding, for example
 * gameResult.title.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

/**
 * Binding for the fragment_bid layout. back is a view of this layout; the six cards are included
 * item_history_card layouts, each held as its own ItemHistoryCardBinding. Every field is set once,
 * in the constructor.
 */
public abstract class FragmentBidBinding extends ViewDataBinding {

    @NonNull
    public final TextView back;

    @NonNull
    public final ItemHistoryCardBinding bidHistory;

    @NonNull
    public final ItemHistoryCardBinding cvJackpotBidHistory;

    @NonNull
    public final ItemHistoryCardBinding cvJackpotResult;

    @NonNull
    public final ItemHistoryCardBinding cvStarlineBidHistory;

    @NonNull
    public final ItemHistoryCardBinding cvStarlineResult;

    @NonNull
    public final ItemHistoryCardBinding gameResult;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The arguments must follow this parameter
     * order, which the implementing class relies on.
     */
    public FragmentBidBinding(Object bindingComponent, View root, int localFieldCount, TextView back, ItemHistoryCardBinding bidHistory, ItemHistoryCardBinding cvJackpotBidHistory, ItemHistoryCardBinding cvJackpotResult, ItemHistoryCardBinding cvStarlineBidHistory, ItemHistoryCardBinding cvStarlineResult, ItemHistoryCardBinding gameResult) {
        // The implementing class passes 0 here, as it registers no observable fields.
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.bidHistory = bidHistory;
        this.cvJackpotBidHistory = cvJackpotBidHistory;
        this.cvJackpotResult = cvJackpotResult;
        this.cvStarlineBidHistory = cvStarlineBidHistory;
        this.cvStarlineResult = cvStarlineResult;
        this.gameResult = gameResult;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters, as in LayoutInflater.
     */
    @NonNull
    public static FragmentBidBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBidBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the two-argument Object overload with a null component, so the tree is
        // inflated with no parent and not attached.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static FragmentBidBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on fragment_bid producing a FragmentBidBinding subclass.
        return (FragmentBidBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_bid, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentBidBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (FragmentBidBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_bid, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_bid layout.
     */
    public static FragmentBidBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static FragmentBidBinding bind(@NonNull View view, Object component) {
        // Passes the fragment_bid layout id so the view is bound as that layout; the cast assumes
        // the answer is a FragmentBidBinding.
        return (FragmentBidBinding) ViewDataBinding.bind(component, view, AppResources.layout.fragment_bid);
    }
}
