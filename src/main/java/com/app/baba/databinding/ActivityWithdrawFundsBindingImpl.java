/*
 * Fills ActivityWithdrawFundsBinding from an inflated activity_withdraw_funds tree. mapBindings
 * collects the root and six id-tagged views into seven slots, and the private constructor forwards
 * them to the parent in its parameter order. Because the layout binds no data, a binding pass only
 * clears the pending flag, and hasPendingBindings tracks that flag alone.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

public class ActivityWithdrawFundsBindingImpl extends ActivityWithdrawFundsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the
        // root (clRootWithFund).
        sViewsWithIds.put(AppResources.id.back, 1);
        sViewsWithIds.put(AppResources.id.tvUserName, 2);
        sViewsWithIds.put(AppResources.id.tvMobileNo, 3);
        sViewsWithIds.put(AppResources.id.tvAmount, 4);
        sViewsWithIds.put(AppResources.id.edAmount, 5);
        sViewsWithIds.put(AppResources.id.btn_withdraw, 6);
    }

    /**
     * The bit 0x1 marks a pending pass. The starting -1 lasts only until invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityWithdrawFundsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus the six ids above, the highest being btn_withdraw at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityWithdrawFundsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. Slots map as 1 back, 6 btnWithdraw, 0 clRootWithFund, 5
        // edAmount, 4 tvAmount, 3 tvMobileNo and 2 tvUserName.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (EditText) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.clRootWithFund.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for any id without storing anything, so setting a variable never fails.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The pass consists of clearing the flag, since no view takes a bound value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
