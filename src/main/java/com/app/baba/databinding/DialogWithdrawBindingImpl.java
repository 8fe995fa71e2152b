/*
 * Collects the views of a layout that declares no binding variables and hands them to
 * DialogWithdrawBinding. The public constructor lets ViewDataBinding.mapBindings walk the inflated
 * tree into a nine-slot array indexed through sViewsWithIds. The private constructor casts those
 * slots into the superclass fields, tags the root and schedules a first pass. With nothing to
 * bind, the remaining methods only set, read and clear mDirtyFlags under the instance lock.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

public class DialogWithdrawBindingImpl extends DialogWithdrawBinding {

    /**
     * Null because the layout has no include tags, so mapBindings puts a plain view in every slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the
        // root.
        sViewsWithIds.put(AppResources.id.tvLine1, 1);
        sViewsWithIds.put(AppResources.id.tvLine2, 2);
        sViewsWithIds.put(AppResources.id.tvLine3, 3);
        sViewsWithIds.put(AppResources.id.tvLine4, 4);
        sViewsWithIds.put(AppResources.id.tvLine5, 5);
        sViewsWithIds.put(AppResources.id.tvLine6, 6);
        sViewsWithIds.put(AppResources.id.tvLine7, 7);
        sViewsWithIds.put(AppResources.id.btn_ok, 8);
    }

    /**
     * Starts with every bit set, so a fresh binding already reports pending work. invalidateAll
     * narrows it to 1 and executeBindings clears it, each while holding this.
     */
    private long mDirtyFlags = -1L;

    public DialogWithdrawBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot in sViewsWithIds (btn_ok at 8), so adding an id
        // means raising it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slot 8 (btn_ok) comes first, then
        // slots 1 to 7 for tvLine1 to tvLine7.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
