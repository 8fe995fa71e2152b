/*
 * Declares typed fields for the views of the activity_splash layout: a progress bar, its root
 * RelativeLayout and two TextViews. inflate builds a new tree from
 * AppResources.layout.activity_splash through ViewDataBinding.inflateInternal, and bind wraps an
 * already inflated one through ViewDataBinding.bind. Both casts yield this abstract type, and the
 * fields are fixed once the constructor returns.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

/**
 * Binding for the activity_splash layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlRootSplash;

    @NonNull
    public final TextView txtUpdate;

    @NonNull
    public final TextView txtVersion;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, RelativeLayout rlRootSplash, TextView txtUpdate, TextView txtVersion) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.rlRootSplash = rlRootSplash;
        this.txtUpdate = txtUpdate;
        this.txtVersion = txtVersion;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Hands a null component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the tree is inflated unattached, so the root's layout params are not
        // resolved against a container.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Marked deprecated; the overloads above reach it with a null component.
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_splash, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_splash, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_splash layout.
     */
    public static ActivitySplashBinding bind(@NonNull View view) {
        // Passes a null component on to the deprecated overload.
        return bind(view, null);
    }

    @Deprecated
    public static ActivitySplashBinding bind(@NonNull View view, Object component) {
        return (ActivitySplashBinding) ViewDataBinding.bind(component, view, AppResources.layout.activity_splash);
    }
}
