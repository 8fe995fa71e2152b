/*
 * Gives typed access to the main screen's views: the drawer and its navigation view, the app bar
 * with its menu and wallet row, and the bottom entries for home, bids, funds, passbook and
 * support. The inflate overloads inflate activity_main and bind wraps a root already inflated; the
 * concrete binding hands the views to the constructor here in its parameter order. Unlike the
 * add-funds and login bindings, this one carries a variable: the abstract setUserData is left to
 * the concrete class, and getUserData reads back the protected mUserData.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.baba.AppResources;
import com.app.baba.viewmodel.SharedViewModel;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for the activity_main layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor. The layout's one variable, userData, feeds the wallet amount
 * shown in the app bar.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout appbar;

    @NonNull
    public final ImageView bidImg;

    @NonNull
    public final LinearLayout bidLy;

    @NonNull
    public final TextView bidTxt;

    @NonNull
    public final ImageView fundImg;

    @NonNull
    public final LinearLayout fundsLy;

    @NonNull
    public final LinearLayout homeBtn;

    @NonNull
    public final TextView menu;

    @NonNull
    public final DrawerLayout myDrawerLayout;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final ImageView passImg;

    @NonNull
    public final LinearLayout passbookLy;

    @NonNull
    public final TextView ribbonWave;

    @NonNull
    public final LinearLayout supportLy;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView txtFund;

    @NonNull
    public final TextView txtPass;

    @NonNull
    public final LinearLayout walletLayout;

    /**
     * Its walletAmount is shown in the app bar and followed under the lifecycle owner.
     */
    @Nullable
    protected SharedViewModel mUserData;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout appbar, ImageView bidImg, LinearLayout bidLy, TextView bidTxt, ImageView fundImg, LinearLayout fundsLy, LinearLayout homeBtn, TextView menu, DrawerLayout myDrawerLayout, NavigationView navView, ImageView passImg, LinearLayout passbookLy, TextView ribbonWave, LinearLayout supportLy, TextView tvVersion, TextView txtFund, TextView txtPass, LinearLayout walletLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.bidImg = bidImg;
        this.bidLy = bidLy;
        this.bidTxt = bidTxt;
        this.fundImg = fundImg;
        this.fundsLy = fundsLy;
        this.homeBtn = homeBtn;
        this.menu = menu;
        this.myDrawerLayout = myDrawerLayout;
        this.navView = navView;
        this.passImg = passImg;
        this.passbookLy = passbookLy;
        this.ribbonWave = ribbonWave;
        this.supportLy = supportLy;
        this.tvVersion = tvVersion;
        this.txtFund = txtFund;
        this.txtPass = txtPass;
        this.walletLayout = walletLayout;
    }

    /**
     * Implemented by the concrete binding; mUserData is protected so that class can store the
     * model, and getUserData returns null until it has.
     */
    public abstract void setUserData(@Nullable SharedViewModel userData);

    @Nullable
    public SharedViewModel getUserData() {
        return mUserData;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached for the caller to add.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because activity_main's binding is this type; the result has no userData
        // until setUserData is called.
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_main, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_main layout.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        // Wraps an activity_main root already inflated; its userData is still unset until
        // setUserData is called.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, Object component) {
        return (ActivityMainBinding) ViewDataBinding.bind(component, view, AppResources.layout.activity_main);
    }
}
