/*
 * Fills ActivityMpinBinding from an inflated activity_mpin tree. mapBindings puts the root and the
 * three id-tagged views into a four-slot array, and the private constructor hands them on by slot.
 * The layout binds no data, so setVariable, onFieldChange and executeBindings do no view work. The
 * dirty flag only records that one pass is still due.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

public class ActivityMpinBindingImpl extends ActivityMpinBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the
        // root (main).
        sViewsWithIds.put(AppResources.id.mpin, 1);
        sViewsWithIds.put(AppResources.id.con_mpin, 2);
        sViewsWithIds.put(AppResources.id.btn_next, 3);
    }

    /**
     * Uses the single bit 0x1 for a pending pass. It starts at -1 until invalidateAll in the
     * constructor narrows it.
     */
    private long mDirtyFlags = -1L;

    public ActivityMpinBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMpinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed. Slots map as 3 btnNext, 2 conMpin, 0 main and
        // 1 mpin, matching the ids above.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (EditText) bindings[2]
                , (LinearLayout) bindings[0]
                , (EditText) bindings[1]
        );
        this.main.setTag(null);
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
     * Returns true for any id and value even though nothing is stored, so a caller never sees a
     * variable rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no change is ever relevant.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is all a pass does, which makes hasPendingBindings false until the
        // next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
