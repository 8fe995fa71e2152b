/*
 * Declares typed fields for the activity_withdraw_funds layout: a back control, a withdraw button,
 * an amount input and three TextViews for the amount, mobile number and user name. The root is a
 * ConstraintLayout. inflate builds a new tree from AppResources.layout.activity_withdraw_funds,
 * and bind wraps one already inflated. Both call into ViewDataBinding and cast the result to this
 * abstract type. Once the constructor returns, the fields stay fixed for the life of the binding.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

/**
 * Binding for the activity_withdraw_funds layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor.
 */
public abstract class ActivityWithdrawFundsBinding extends ViewDataBinding {

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView btnWithdraw;

    @NonNull
    public final ConstraintLayout clRootWithFund;

    @NonNull
    public final EditText edAmount;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvMobileNo;

    @NonNull
    public final TextView tvUserName;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public ActivityWithdrawFundsBinding(Object bindingComponent, View root, int localFieldCount, TextView back, TextView btnWithdraw, ConstraintLayout clRootWithFund, EditText edAmount, TextView tvAmount, TextView tvMobileNo, TextView tvUserName) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.btnWithdraw = btnWithdraw;
        this.clRootWithFund = clRootWithFund;
        this.edAmount = edAmount;
        this.tvAmount = tvAmount;
        this.tvMobileNo = tvMobileNo;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ActivityWithdrawFundsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Hands a null component to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityWithdrawFundsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the tree is inflated unattached and its root layout params are
        // not resolved against any container.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWithdrawFundsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Marked deprecated; the overloads above reach it with a null component.
        return (ActivityWithdrawFundsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_withdraw_funds, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityWithdrawFundsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container.
        return (ActivityWithdrawFundsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_withdraw_funds, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_withdraw_funds layout.
     */
    public static ActivityWithdrawFundsBinding bind(@NonNull View view) {
        // Passes a null component on to the deprecated overload.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityWithdrawFundsBinding bind(@NonNull View view, Object component) {
        return (ActivityWithdrawFundsBinding) ViewDataBinding.bind(component, view, AppResources.layout.activity_withdraw_funds);
    }
}
