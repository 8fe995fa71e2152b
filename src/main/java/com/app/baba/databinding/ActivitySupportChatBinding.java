/*
 * Declares typed fields for the activity_support_chat layout: a message list, a text input with
 * send and upload buttons, and a rating card with five rate buttons and a send-rating button. Two
 * fields are bindings of included layouts rather than plain views, so callers reach views inside
 * them through those objects. inflate creates a new tree and bind wraps an existing one. Both go
 * through ViewDataBinding with AppResources.layout.activity_support_chat and cast the result to
 * this type.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the activity_support_chat layout. appBar and replyPreview are the bindings of the
 * included layout_appbar and layout_reply_preview.
 */
public abstract class ActivitySupportChatBinding extends ViewDataBinding {

    /**
     * A LayoutAppbarBinding, not a View; the views of the included app bar are reached through it.
     */
    @NonNull
    public final LayoutAppbarBinding appBar;

    @NonNull
    public final MaterialButton btnRate1;

    @NonNull
    public final MaterialButton btnRate2;

    @NonNull
    public final MaterialButton btnRate3;

    @NonNull
    public final MaterialButton btnRate4;

    @NonNull
    public final MaterialButton btnRate5;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final MaterialButton btnSendRating;

    @NonNull
    public final Button btnUploadDocument;

    @NonNull
    public final Button btnUploadImage;

    @NonNull
    public final MaterialCardView cardRating;

    @NonNull
    public final MaterialCardView cardSendRating;

    @NonNull
    public final LinearLayout clRoot;

    @NonNull
    public final EditText edMessage;

    /**
     * Also a binding, of the included reply preview layout.
     */
    @NonNull
    public final LayoutReplyPreviewBinding replyPreview;

    @NonNull
    public final RecyclerView rvMessages;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The two binding arguments and fourteen
     * views must come in this order, because the implementing class passes them by position from
     * its slot array.
     */
    public ActivitySupportChatBinding(Object bindingComponent, View root, int localFieldCount, LayoutAppbarBinding appBar, MaterialButton btnRate1, MaterialButton btnRate2, MaterialButton btnRate3, MaterialButton btnRate4, MaterialButton btnRate5, Button btnSend, MaterialButton btnSendRating, Button btnUploadDocument, Button btnUploadImage, MaterialCardView cardRating, MaterialCardView cardSendRating, LinearLayout clRoot, EditText edMessage, LayoutReplyPreviewBinding replyPreview, RecyclerView rvMessages) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.btnRate1 = btnRate1;
        this.btnRate2 = btnRate2;
        this.btnRate3 = btnRate3;
        this.btnRate4 = btnRate4;
        this.btnRate5 = btnRate5;
        this.btnSend = btnSend;
        this.btnSendRating = btnSendRating;
        this.btnUploadDocument = btnUploadDocument;
        this.btnUploadImage = btnUploadImage;
        this.cardRating = cardRating;
        this.cardSendRating = cardSendRating;
        this.clRoot = clRoot;
        this.edMessage = edMessage;
        this.replyPreview = replyPreview;
        this.rvMessages = rvMessages;
    }

    @NonNull
    public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the tree is inflated unattached and its root layout params are not
        // resolved against a container.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Marked deprecated; the overloads above reach it with a null component.
        return (ActivitySupportChatBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_support_chat, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivitySupportChatBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_support_chat, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_support_chat layout, since the layout id
     * passed below decides what is built.
     */
    public static ActivitySupportChatBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivitySupportChatBinding bind(@NonNull View view, Object component) {
        return (ActivitySupportChatBinding) ViewDataBinding.bind(component, view, AppResources.layout.activity_support_chat);
    }
}
