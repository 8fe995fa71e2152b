/*
 * Concrete binding for the settings layout that looks up its views once and has no bound variables
 * or expressions. A static table maps view ids to slots in a 13-element array filled by
 * mapBindings, and the private constructor casts those slots into the parent's fields. The
 * dirty-flag methods keep the rebind cycle consistent, but executeBindings only clears the flag
 * because nothing is bound to the views.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is absent because it holds the
     * root view.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.appbar, 1);
        sViewsWithIds.put(AppResources.id.back, 2);
        sViewsWithIds.put(AppResources.id.txt_open, 3);
        sViewsWithIds.put(AppResources.id.switch_main_noti, 4);
        sViewsWithIds.put(AppResources.id.switch_game_noti, 5);
        sViewsWithIds.put(AppResources.id.switch_starline_noti, 6);
        sViewsWithIds.put(AppResources.id.txt_close, 7);
        sViewsWithIds.put(AppResources.id.switch_jackpot_noti, 8);
        sViewsWithIds.put(AppResources.id.radioGroup, 9);
        sViewsWithIds.put(AppResources.id.radio_eng, 10);
        sViewsWithIds.put(AppResources.id.radio_hindi, 11);
        sViewsWithIds.put(AppResources.id.btn_save, 12);
    }

    /**
     * Starts with every bit set so the binding reports pending work from construction;
     * invalidateAll then narrows it to 0x1. Access is guarded by this.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are the root in slot 0 plus the twelve ids listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds, for example bindings[12] is btn_save as a TextView
        // and bindings[0] is the root used as main; a reordered parent constructor would need
        // these casts reordered too.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[12]
                , (RelativeLayout) bindings[0]
                , (RadioButton) bindings[10]
                , (RadioGroup) bindings[9]
                , (RadioButton) bindings[11]
                , (SwitchCompat) bindings[5]
                , (SwitchCompat) bindings[8]
                , (SwitchCompat) bindings[4]
                , (SwitchCompat) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
        );
        // main is the root view; its tag is cleared and then setRootTag links the root to this
        // binding so it can be found from the view later.
        this.main.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind so the first pass runs.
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
        // Pending whenever any dirty bit is set; read under the same lock as the writers.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (localFieldCount is 0), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags under the lock; with nothing bound there is no view update to
        // perform.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
