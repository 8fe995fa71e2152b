/*
 * Turns a layout id into the generated binding object for an inflated view. getDataBinder compares
 * the id against each bound layout in turn and builds the matching BindingImpl with the given
 * component and root view. The binding classes do their own view lookups. Adding a bound layout
 * means adding a branch here; otherwise its binding comes back null.
 */
package com.app.baba;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.baba.databinding.ActivityAddFunds2BindingImpl;
import com.app.baba.databinding.ActivityLoginBindingImpl;
import com.app.baba.databinding.ActivityMainBindingImpl;
import com.app.baba.databinding.ActivityMpinBindingImpl;
import com.app.baba.databinding.ActivitySettingsBindingImpl;
import com.app.baba.databinding.ActivitySplashBindingImpl;
import com.app.baba.databinding.ActivitySupportChatBindingImpl;
import com.app.baba.databinding.ActivityWithdrawFundsBindingImpl;
import com.app.baba.databinding.DialogWithdrawBindingImpl;
import com.app.baba.databinding.FragmentBidBindingImpl;
import com.app.baba.databinding.ItemHistoryCardBindingImpl;
import com.app.baba.databinding.LayoutAppbarBindingImpl;
import com.app.baba.databinding.LayoutReplyPreviewBindingImpl;

/**
 * Maps each bound layout to its binding class. DataBindingUtil asks it for the binding of an
 * inflated root; a layout that is not listed gets null.
 */
public class DataBinderMapperImpl {

    /**
     * Plain equality tests run in sequence, and the first layout that matches decides the class. A
     * layout id outside the list falls through to null instead of throwing, so callers must be
     * ready for a null binding. The component and view are passed through untouched to the chosen
     * constructor.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == AppResources.layout.activity_add_funds2) {
            return new ActivityAddFunds2BindingImpl(component, view);
        } else if (layoutId == AppResources.layout.activity_login) {
            return new ActivityLoginBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.activity_main) {
            return new ActivityMainBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.activity_mpin) {
            return new ActivityMpinBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.activity_settings) {
            return new ActivitySettingsBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.activity_splash) {
            return new ActivitySplashBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.activity_support_chat) {
            return new ActivitySupportChatBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.activity_withdraw_funds) {
            return new ActivityWithdrawFundsBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.dialog_withdraw) {
            return new DialogWithdrawBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.fragment_bid) {
            return new FragmentBidBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.item_history_card) {
            return new ItemHistoryCardBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.layout_appbar) {
            return new LayoutAppbarBindingImpl(component, view);
        } else if (layoutId == AppResources.layout.layout_reply_preview) {
            return new LayoutReplyPreviewBindingImpl(component, view);
        }
        // Every id that matched none of the branches above ends here.
        return null;
    }
}
