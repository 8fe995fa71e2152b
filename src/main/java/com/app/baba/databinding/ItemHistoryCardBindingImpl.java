/*
 * Turns an item_history_card tree into an ItemHistoryCardBinding. ViewDataBinding.mapBindings
 * fills a four-slot array using sViewsWithIds. The private constructor casts slots 1 to 3 into the
 * superclass fields, then tags the root and queues a first pass. With no variables, the other
 * methods only keep mDirtyFlags, which is guarded by the instance lock.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

public class ItemHistoryCardBindingImpl extends ItemHistoryCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the
        // root.
        sViewsWithIds.put(AppResources.id.icon, 1);
        sViewsWithIds.put(AppResources.id.title, 2);
        sViewsWithIds.put(AppResources.id.subtitle, 3);
    }

    private long mDirtyFlags = -1L;

    public ItemHistoryCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemHistoryCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Title and subtitle swap order here: the superclass takes subtitle (slot 3) before title
        // (slot 2).
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, since no variable or observable owns a bit.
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
