/*
 * Gives typed access to the views of the add-funds screen: the amount field, four quick-amount
 * buttons, the bonus list and the user and wallet labels. The inflate overloads inflate
 * activity_add_funds2 and return its binding, and bind wraps a root that is already inflated; the
 * concrete ActivityAddFunds2BindingImpl maps the view tree and hands each view to the constructor
 * here. The layout declares no variables, so nothing needs setting after creation.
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
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.AppResources;

/**
 * Binding for the activity_add_funds2 layout. Each field holds one view from the inflated tree and
 * is set once, in the constructor.
 */
public abstract class ActivityAddFunds2Binding extends ViewDataBinding {

    /**
     * Filled from the view with id add_funds.
     */
    @NonNull
    public final TextView addFunds;

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView btn100;

    @NonNull
    public final TextView btn1000;

    @NonNull
    public final TextView btn200;

    @NonNull
    public final TextView btn500;

    /**
     * The layout's root view, slot 0 in the implementing class's array.
     */
    @NonNull
    public final ConstraintLayout clRootAddFun;

    @NonNull
    public final EditText edAmount;

    @NonNull
    public final RecyclerView rvCashBonus;

    @NonNull
    public final TextView tvBonusAmount;

    @NonNull
    public final TextView tvMobileNo;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvWalletAmount;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The view arguments must follow this
     * parameter order, which the implementing class relies on.
     */
    public ActivityAddFunds2Binding(Object bindingComponent, View root, int localFieldCount, TextView addFunds, TextView back, TextView btn100, TextView btn1000, TextView btn200, TextView btn500, ConstraintLayout clRootAddFun, EditText edAmount, RecyclerView rvCashBonus, TextView tvBonusAmount, TextView tvMobileNo, TextView tvUserName, TextView tvWalletAmount) {
        super(bindingComponent, root, localFieldCount);
        this.addFunds = addFunds;
        this.back = back;
        this.btn100 = btn100;
        this.btn1000 = btn1000;
        this.btn200 = btn200;
        this.btn500 = btn500;
        this.clRootAddFun = clRootAddFun;
        this.edAmount = edAmount;
        this.rvCashBonus = rvCashBonus;
        this.tvBonusAmount = tvBonusAmount;
        this.tvMobileNo = tvMobileNo;
        this.tvUserName = tvUserName;
        this.tvWalletAmount = tvWalletAmount;
    }

    @NonNull
    public static ActivityAddFunds2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null component to the four-argument overload, which does the inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddFunds2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached; an activity adds it itself, as
        // with setContentView(binding.getRoot()).
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityAddFunds2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id fixes which layout is inflated; the cast holds because that layout's
        // binding is this type.
        return (ActivityAddFunds2Binding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_add_funds2, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAddFunds2Binding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Same as above with no parent and no attaching.
        return (ActivityAddFunds2Binding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_add_funds2, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_add_funds2 layout.
     */
    public static ActivityAddFunds2Binding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivityAddFunds2Binding bind(@NonNull View view, Object component) {
        // Looks up the binding for an existing view of this layout instead of inflating a new one.
        return (ActivityAddFunds2Binding) ViewDataBinding.bind(component, view, AppResources.layout.activity_add_funds2);
    }
}
