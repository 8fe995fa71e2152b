/*
 * Gives typed access to the login screen's views: the MPIN field, login button, forgot-MPIN link
 * and help row. The inflate overloads inflate activity_login and bind wraps a root already
 * inflated; ActivityLoginBindingImpl maps the tree and passes the four views to the constructor
 * here, in its parameter order. The layout declares no variables.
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
 * Binding for the activity_login layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Filled from the view with id btn_login; the other fields likewise come from their snake_case
     * ids.
     */
    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final EditText edMpin;

    @NonNull
    public final TextView forgotMpin;

    @NonNull
    public final LinearLayout helpLy;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public ActivityLoginBinding(Object bindingComponent, View root, int localFieldCount, TextView btnLogin, EditText edMpin, TextView forgotMpin, LinearLayout helpLy) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.edMpin = edMpin;
        this.forgotMpin = forgotMpin;
        this.helpLy = helpLy;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null component goes to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is unattached and the caller adds it.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because activity_login's binding is this type.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_login, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_login layout.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, Object component) {
        // Binds an existing activity_login view instead of inflating one.
        return (ActivityLoginBinding) ViewDataBinding.bind(component, view, AppResources.layout.activity_login);
    }
}
