/*
 * Builds the login binding by reading the inflated tree once into a 5-slot array and passing the
 * slots to the parent in its parameter order; with no variables or observed fields,
 * executeBindings only clears the dirty flag.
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

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the
        // root.
        sViewsWithIds.put(AppResources.id.ed_mpin, 1);
        sViewsWithIds.put(AppResources.id.btn_login, 2);
        sViewsWithIds.put(AppResources.id.forgot_mpin, 3);
        sViewsWithIds.put(AppResources.id.helpLy, 4);
    }

    /**
     * Starts with all bits set, so a binding is pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root in slot 0 plus the four id slots, 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's order, not slot order: btnLogin comes from slot 2 and edMpin
        // from slot 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (EditText) bindings[1]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag; requestRebind schedules executeBindings.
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
        // No observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
