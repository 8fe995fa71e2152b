/*
 * Declares typed fields for the views of the activity_mpin layout and the static ways to get an
 * instance. inflate builds a new tree from the layout resource, while bind wraps a tree that is
 * already inflated. Every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with AppResources.layout.activity_mpin, and the result is cast to this type.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

/**
 * Binding for the activity_mpin layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor.
 */
public abstract class ActivityMpinBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final EditText conMpin;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final EditText mpin;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public ActivityMpinBinding(Object bindingComponent, View root, int localFieldCount, TextView btnNext, EditText conMpin, LinearLayout main, EditText mpin) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.conMpin = conMpin;
        this.main = main;
        this.mpin = mpin;
    }

    @NonNull
    public static ActivityMpinBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null component, as every non-deprecated overload here does.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityMpinBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the tree is inflated unattached and its root layout params are
        // not resolved against any parent.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityMpinBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Marked deprecated; the overloads above reach it with a null component.
        return (ActivityMpinBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_mpin, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMpinBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivityMpinBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_mpin, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_mpin layout.
     */
    public static ActivityMpinBinding bind(@NonNull View view) {
        // A view from another layout does not yield this type.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityMpinBinding bind(@NonNull View view, Object component) {
        return (ActivityMpinBinding) ViewDataBinding.bind(component, view, AppResources.layout.activity_mpin);
    }
}
