/*
 * Declares typed fields for the dialog_withdraw layout: seven TextViews holding lines of text and
 * an OK button. inflate builds a new tree from AppResources.layout.dialog_withdraw through
 * ViewDataBinding.inflateInternal, and bind wraps an already inflated one through
 * ViewDataBinding.bind. Each path casts the result to this abstract type, and the fields are set
 * once by the constructor.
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
 * Binding for the dialog_withdraw layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor.
 */
public abstract class DialogWithdrawBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView tvLine1;

    @NonNull
    public final TextView tvLine2;

    @NonNull
    public final TextView tvLine3;

    @NonNull
    public final TextView tvLine4;

    @NonNull
    public final TextView tvLine5;

    @NonNull
    public final TextView tvLine6;

    @NonNull
    public final TextView tvLine7;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public DialogWithdrawBinding(Object bindingComponent, View root, int localFieldCount, TextView btnOk, TextView tvLine1, TextView tvLine2, TextView tvLine3, TextView tvLine4, TextView tvLine5, TextView tvLine6, TextView tvLine7) {
        super(bindingComponent, root, localFieldCount);
        this.btnOk = btnOk;
        this.tvLine1 = tvLine1;
        this.tvLine2 = tvLine2;
        this.tvLine3 = tvLine3;
        this.tvLine4 = tvLine4;
        this.tvLine5 = tvLine5;
        this.tvLine6 = tvLine6;
        this.tvLine7 = tvLine7;
    }

    @NonNull
    public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the tree is inflated unattached, so the root's layout params are not
        // resolved against a container.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Marked deprecated; the overloads above reach it with a null component.
        return (DialogWithdrawBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.dialog_withdraw, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Uses no parent and attachToRoot false, so the caller must place the returned root into
        // the dialog itself.
        return (DialogWithdrawBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.dialog_withdraw, null, false, component);
    }

    /**
     * The view must be the root of an inflated dialog_withdraw layout.
     */
    public static DialogWithdrawBinding bind(@NonNull View view) {
        // Forwards a null component to the deprecated overload.
        return bind(view, null);
    }

    @Deprecated
    public static DialogWithdrawBinding bind(@NonNull View view, Object component) {
        return (DialogWithdrawBinding) ViewDataBinding.bind(component, view, AppResources.layout.dialog_withdraw);
    }
}
