/*
 * Connects the activity_main view tree to a SharedViewModel. The constructor maps nineteen views
 * by id into slots and hands them to ActivityMainBinding. setUserData and onFieldChange only set
 * bits in mDirtyFlags. executeBindings later reads and clears those bits and pushes
 * userData.walletAmount into the wallet TextView. The walletAmount LiveData is registered again as
 * local field 0 on every pass, so a new value from it comes back through onFieldChange and marks
 * the next pass. Every flag read and write takes the instance lock, while the view work in
 * executeBindings runs outside it.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;

import com.app.baba.AppResources;
import com.app.baba.viewmodel.SharedViewModel;
import com.google.android.material.navigation.NavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the array that mapBindings fills. Slot 0 is the
        // root (myDrawerLayout).
        sViewsWithIds.put(AppResources.id.appbar, 1);
        sViewsWithIds.put(AppResources.id.menu, 2);
        sViewsWithIds.put(AppResources.id.walletLayout, 3);
        sViewsWithIds.put(AppResources.id.tvWalletAmount, 4);
        sViewsWithIds.put(AppResources.id.tvVersion, 5);
        sViewsWithIds.put(AppResources.id.ribbon_wave, 6);
        sViewsWithIds.put(AppResources.id.home_btn, 7);
        sViewsWithIds.put(AppResources.id.bid_ly, 8);
        sViewsWithIds.put(AppResources.id.bid_img, 9);
        sViewsWithIds.put(AppResources.id.bid_txt, 10);
        sViewsWithIds.put(AppResources.id.passbook_ly, 11);
        sViewsWithIds.put(AppResources.id.pass_img, 12);
        sViewsWithIds.put(AppResources.id.txt_pass, 13);
        sViewsWithIds.put(AppResources.id.funds_ly, 14);
        sViewsWithIds.put(AppResources.id.fund_img, 15);
        sViewsWithIds.put(AppResources.id.txt_fund, 16);
        sViewsWithIds.put(AppResources.id.support_ly, 17);
        sViewsWithIds.put(AppResources.id.nav_view, 18);
    }

    /**
     * The bound TextView of the wallet amount; the screens never touch it directly.
     */
    @NonNull
    private final TextView tvWalletAmount;

    /**
     * 0x1: userData.walletAmount changed, 0x2: userData set, 0x4: invalidateAll. Starts with every
     * bit set, so a fresh instance counts as having pending bindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root at 0 plus the eighteen ids above, so the highest index
        // used, 18, fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast picks a view by its slot in bindings, in the parameter order ActivityMainBinding's
     * constructor expects. Slot 4 is kept out of that list and stored here, since only this class
     * writes to it.
     */
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: userData.walletAmount, followed as LiveData.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[10]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[2]
                , (DrawerLayout) bindings[0]
                , (NavigationView) bindings[18]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[5]
                , (TextView) bindings[16]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[3]
        );
        this.tvWalletAmount = (TextView) bindings[4];
        // Clears the root's own tag before setRootTag attaches this binding to root.
        this.myDrawerLayout.setTag(null);
        setRootTag(root);
        // Sets the all-values bit and schedules a pass, so the first frame shows the wallet amount
        // of whatever userData is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: 0x4 already forces every binding, so other bits
            // would add nothing. It also replaces the starting -1.
            mDirtyFlags = 0x4L;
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
        // userData is this layout's only variable, so its type names it.
        if (variable instanceof SharedViewModel) {
            // variableId is never checked, so any SharedViewModel passed under any id becomes
            // userData. Any other object returns false, which reports it as not taken.
            setUserData((SharedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUserData(SharedViewModel userData) {
        // The field is written before the flag is raised, so a pass started by this call reads the
        // new model.
        this.mUserData = userData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // userData.walletAmount has a new value.
            synchronized (this) {
                // Only marks the bit. The true return reports the change as relevant to this
                // binding, and any other id returns false.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen in one locked step. A bit set by another thread after this
            // point survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SharedViewModel userData = mUserData;
        // 0x7 covers all three bits, so every cause leads to the same work. Example: setUserData
        // alone leaves 0x2, 0x2 & 0x7 = 2, and the text is bound again.
        if ((dirtyFlags & 0x7L) != 0) {
            // With no userData the LiveData is null. Registering null drops any earlier
            // observation, and setText(null) empties the TextView.
            MutableLiveData<String> walletAmount = userData != null ? userData.walletAmount : null;
            // Follows the current userData's LiveData; a new value calls onFieldChange(0, ...).
            updateLiveDataRegistration(0, walletAmount);
            tvWalletAmount.setText(walletAmount != null ? walletAmount.getValue() : null);
        }
    }
}
