/*
 * Fills ActivitySupportChatBinding from an inflated activity_support_chat tree. Two included
 * layouts are described to mapBindings, which places their bindings, rather than views, into slots
 * 1 and 11. The other thirteen views go into their own slots, with the root at slot 0. The
 * constructor then passes all of them to the parent by slot. The layout itself binds no data, so a
 * pass only clears the pending flag.
 */
package com.app.baba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class ActivitySupportChatBindingImpl extends ActivitySupportChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root (clRoot). Slots 1 and 11 hold the bindings of the included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Index 0 ties both includes to the view in slot 0. The three arrays run in parallel:
        // layout_appbar goes to slot 1 from AppResources.layout.layout_appbar, and
        // layout_reply_preview goes to slot 11.
        sIncludes.setIncludes(0,
                new String[]{"layout_appbar", "layout_reply_preview"},
                new int[]{1, 11},
                new int[]{AppResources.layout.layout_appbar, AppResources.layout.layout_reply_preview});
        // The appBar and replyPreview ids map to slots 1 and 11, the same slots the includes fill.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.appBar, 1);
        sViewsWithIds.put(AppResources.id.rvMessages, 2);
        sViewsWithIds.put(AppResources.id.cardRating, 3);
        sViewsWithIds.put(AppResources.id.btnRate1, 4);
        sViewsWithIds.put(AppResources.id.btnRate2, 5);
        sViewsWithIds.put(AppResources.id.btnRate3, 6);
        sViewsWithIds.put(AppResources.id.btnRate4, 7);
        sViewsWithIds.put(AppResources.id.btnRate5, 8);
        sViewsWithIds.put(AppResources.id.cardSendRating, 9);
        sViewsWithIds.put(AppResources.id.btnSendRating, 10);
        sViewsWithIds.put(AppResources.id.replyPreview, 11);
        sViewsWithIds.put(AppResources.id.btnUploadImage, 12);
        sViewsWithIds.put(AppResources.id.btnUploadDocument, 13);
        sViewsWithIds.put(AppResources.id.edMessage, 14);
        sViewsWithIds.put(AppResources.id.btnSend, 15);
    }

    private long mDirtyFlags = -1L;

    public ActivitySupportChatBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 covers slots 0 to 15, the highest being btnSend.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivitySupportChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. Slots 1 and 11 are cast to binding types, not views, which
        // holds only because of the include table above.
        super(bindingComponent, root, 0
                , (LayoutAppbarBinding) bindings[1]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[5]
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[7]
                , (MaterialButton) bindings[8]
                , (Button) bindings[15]
                , (MaterialButton) bindings[10]
                , (Button) bindings[13]
                , (Button) bindings[12]
                , (MaterialCardView) bindings[3]
                , (MaterialCardView) bindings[9]
                , (LinearLayout) bindings[0]
                , (EditText) bindings[14]
                , (LayoutReplyPreviewBinding) bindings[11]
                , (RecyclerView) bindings[2]
        );
        this.clRoot.setTag(null);
        setRootTag(root);
        // Schedules one pass so hasPendingBindings is true until it runs.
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
     * Returns true without storing anything, for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so every change reports false.
        return false;
    }

    @Override
    public void executeBindings() {
        // A pass here only clears the flag; no view in this layout takes a bound value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
