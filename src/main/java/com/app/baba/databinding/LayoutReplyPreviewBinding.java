/*
 * Declares the btnCloseReply, txtReplySender and txtReplyText handles of a layout_reply_preview
 * tree and the static ways to obtain them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind. Each uses the
 * layout_reply_preview id and a null component unless one is given. LayoutReplyPreviewBindingImpl
 * sets the three final fields once, in its constructor.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

/**
 * Binding for the layout_reply_preview layout (included by activity_support_chat above the input):
 * the sender and text of the message being replied to, and a close button.
 */
public abstract class LayoutReplyPreviewBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnCloseReply;

    @NonNull
    public final TextView txtReplySender;

    @NonNull
    public final TextView txtReplyText;

    /**
     * The implementing class relies on this argument order, close button first, and passes 0 for
     * localFieldCount.
     */
    public LayoutReplyPreviewBinding(Object bindingComponent, View root, int localFieldCount, TextView btnCloseReply, TextView txtReplySender, TextView txtReplyText) {
        super(bindingComponent, root, localFieldCount);
        this.btnCloseReply = btnCloseReply;
        this.txtReplySender = txtReplySender;
        this.txtReplyText = txtReplyText;
    }

    @NonNull
    public static LayoutReplyPreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot behave as in LayoutInflater.inflate, and the component is null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static LayoutReplyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Reaches the two-argument Object overload, so the preview is inflated with no parent and
        // not attached.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static LayoutReplyPreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (LayoutReplyPreviewBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_reply_preview, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutReplyPreviewBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (LayoutReplyPreviewBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_reply_preview, null, false, component);
    }

    public static LayoutReplyPreviewBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static LayoutReplyPreviewBinding bind(@NonNull View view, Object component) {
        // The cast assumes the view is the root of a layout_reply_preview tree.
        return (LayoutReplyPreviewBinding) ViewDataBinding.bind(component, view, AppResources.layout.layout_reply_preview);
    }
}
