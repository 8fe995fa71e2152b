/*
 * Fills the add-funds binding by reading the inflated tree once into a 13-slot array and passing
 * the slots to the parent constructor in its parameter order. The static table turns view ids into
 * slot numbers for mapBindings. The layout has no variables or observed fields, so the dirty flag
 * only tracks whether the first executeBindings has run.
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
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.AppResources;

public class ActivityAddFunds2BindingImpl extends ActivityAddFunds2Binding {

    /**
     * No included layouts in this screen.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the
        // root (clRootAddFun).
        sViewsWithIds.put(AppResources.id.back, 1);
        sViewsWithIds.put(AppResources.id.tvUserName, 2);
        sViewsWithIds.put(AppResources.id.tvMobileNo, 3);
        sViewsWithIds.put(AppResources.id.tvWalletAmount, 4);
        sViewsWithIds.put(AppResources.id.edAmount, 5);
        sViewsWithIds.put(AppResources.id.btn100, 6);
        sViewsWithIds.put(AppResources.id.btn200, 7);
        sViewsWithIds.put(AppResources.id.btn500, 8);
        sViewsWithIds.put(AppResources.id.btn1000, 9);
        sViewsWithIds.put(AppResources.id.tvBonusAmount, 10);
        sViewsWithIds.put(AppResources.id.rvCashBonus, 11);
        sViewsWithIds.put(AppResources.id.add_funds, 12);
    }

    /**
     * All bits set at first, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddFunds2BindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root in slot 0 plus twelve id slots, 1 to 12; adding an id needs both a new
        // slot and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityAddFunds2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields; the casts follow the parent's parameter order, not slot
        // order, so addFunds comes from slot 12 and back from slot 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (EditText) bindings[5]
                , (RecyclerView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        // The root's tag is cleared, then setRootTag stores this binding on the root view.
        this.clRootAddFun.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; requestRebind then schedules executeBindings.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
