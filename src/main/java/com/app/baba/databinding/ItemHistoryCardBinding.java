/*
 * Declares the icon, title and subtitle handles of one item_history_card tree and the static ways
 * to obtain them. The inflate overloads all end in ViewDataBinding.inflateInternal and the bind
 * overloads in ViewDataBinding.bind. Each names the item_history_card layout id and passes a null
 * component unless one is given. FragmentBidBinding holds six instances, one per included card, so
 * a change here reaches all of them.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

/**
 * Binding for the item_history_card layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor.
 */
public abstract class ItemHistoryCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public ItemHistoryCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView subtitle, TextView title) {
        // The implementing class passes 0, having no observable fields.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static ItemHistoryCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with a null component; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ItemHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Lands in the two-argument Object overload, so the card is inflated without a parent and
        // left detached.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ItemHistoryCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemHistoryCardBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.item_history_card, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemHistoryCardBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ItemHistoryCardBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.item_history_card, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_history_card layout.
     */
    public static ItemHistoryCardBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ItemHistoryCardBinding bind(@NonNull View view, Object component) {
        // The cast assumes the view was inflated from item_history_card.
        return (ItemHistoryCardBinding) ViewDataBinding.bind(component, view, AppResources.layout.item_history_card);
    }
}
