/*
 * Declares the back and mtvNavTitle handles of a layout_appbar tree and the static ways to obtain
 * them. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload in
 * ViewDataBinding.bind with the layout_appbar id. Each passes a null component unless one is
 * given. LayoutAppbarBindingImpl fills the two final fields once, in its constructor.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the layout_appbar layout (the app bar included by activity_support_chat): a back
 * arrow and a title.
 */
public abstract class LayoutAppbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;

    @NonNull
    public final MaterialTextView mtvNavTitle;

    /**
     * Arguments must stay in this order, back then mtvNavTitle; the implementing class passes 0
     * for localFieldCount.
     */
    public LayoutAppbarBinding(Object bindingComponent, View root, int localFieldCount, ImageView back, MaterialTextView mtvNavTitle) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.mtvNavTitle = mtvNavTitle;
    }

    @NonNull
    public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes the Object overload with a null component, so no parent is used and nothing is
        // attached.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (LayoutAppbarBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_appbar, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (LayoutAppbarBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_appbar, null, false, component);
    }

    public static LayoutAppbarBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static LayoutAppbarBinding bind(@NonNull View view, Object component) {
        // The cast assumes the view is the root of a layout_appbar tree.
        return (LayoutAppbarBinding) ViewDataBinding.bind(component, view, AppResources.layout.layout_appbar);
    }
}
