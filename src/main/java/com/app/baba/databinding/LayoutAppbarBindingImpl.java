/*
 * Builds LayoutAppbarBinding from a layout_appbar tree. ViewDataBinding.mapBindings fills a
 * three-slot array: the root in 0 and the two ids from sViewsWithIds in 1 and 2. The private
 * constructor casts slots 1 and 2 into the superclass and keeps slot 0 as mboundView0. It then
 * tags the root and queues a first pass. No variables exist, so the rest only tracks mDirtyFlags.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;
import com.google.android.material.textview.MaterialTextView;

public class LayoutAppbarBindingImpl extends LayoutAppbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.back, 1);
        sViewsWithIds.put(AppResources.id.mtvNavTitle, 2);
    }

    /** The root has no id of its own (an include gives it one), so it is kept here. */
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LayoutAppbarBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, back and mtvNavTitle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutAppbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (MaterialTextView) bindings[2]
        );
        // This cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag on the next line attaches
        // the binding itself.
        this.mboundView0.setTag(null);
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
