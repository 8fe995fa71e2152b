/*
 * Builds FragmentBidBinding from an inflated fragment_bid tree in which the six cards are include
 * tags. Two static tables drive ViewDataBinding.mapBindings. sIncludes says which slots hold
 * included item_history_card layouts, so those slots receive a binding object rather than a view.
 * sViewsWithIds gives each view id its slot. The private constructor then casts the eight-slot
 * array into the superclass fields, and since no variables exist, the remaining methods only
 * maintain mDirtyFlags.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

public class FragmentBidBindingImpl extends FragmentBidBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The six <include> tags of item_history_card. mapBindings gives their slots the included
        // layout's binding instead of the view.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 names the parent of the includes, which is the root. The int array puts the six
        // included bindings in slots 2 to 7, the same slots sViewsWithIds assigns their ids, so
        // the two tables must change together.
        sIncludes.setIncludes(0,
                new String[]{"item_history_card", "item_history_card", "item_history_card",
                        "item_history_card", "item_history_card", "item_history_card"},
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{AppResources.layout.item_history_card, AppResources.layout.item_history_card,
                        AppResources.layout.item_history_card, AppResources.layout.item_history_card,
                        AppResources.layout.item_history_card, AppResources.layout.item_history_card});
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the root.
        sViewsWithIds.put(AppResources.id.back, 1);
        sViewsWithIds.put(AppResources.id.bid_history, 2);
        sViewsWithIds.put(AppResources.id.game_result, 3);
        sViewsWithIds.put(AppResources.id.cvStarlineBidHistory, 4);
        sViewsWithIds.put(AppResources.id.cvStarlineResult, 5);
        sViewsWithIds.put(AppResources.id.cvJackpotBidHistory, 6);
        sViewsWithIds.put(AppResources.id.cvJackpotResult, 7);
    }

    private long mDirtyFlags = -1L;

    public FragmentBidBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, back at 1 and the six cards at 2 to 7, matching the size given to
        // IncludedLayouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentBidBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its arguments in field order, so slots are picked out of sequence.
        // cvJackpotBidHistory and cvJackpotResult come from 6 and 7 and the starline cards from 4
        // and 5. gameResult, last in the list, comes from 3.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ItemHistoryCardBinding) bindings[2]
                , (ItemHistoryCardBinding) bindings[6]
                , (ItemHistoryCardBinding) bindings[7]
                , (ItemHistoryCardBinding) bindings[4]
                , (ItemHistoryCardBinding) bindings[5]
                , (ItemHistoryCardBinding) bindings[3]
        );
        setRootTag(root);
        // Schedules the first pass, which here only clears mDirtyFlags.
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
            // Clearing the flag makes hasPendingBindings report false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
