/*
 * Holds one support chat message, its optional image, file attachments and the quoted message it
 * replies to. Fields are private with getters and no setters, so values are set only by
 * deserialisation; each SerializedName ties a field to its snake_case key for Gson.
 */
package com.app.baba.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One message document of conversations/{id}/messages. Filled by Firestore's toObject, so it keeps
 * a no-argument constructor.
 */
public class ChatMessage {

    /** Numeric id; a reply sends it as reply_to_id. */
    @SerializedName("id")
    private Long id;

    /**
     * A string key kept apart from the numeric id above.
     */
    @SerializedName("message_id")
    private String messageId;

    @SerializedName("user_id")
    private String userId;

    /** "user" or "admin". */
    @SerializedName("sender_type")
    private String senderType;

    /** Plain text or HTML. */
    @SerializedName("message")
    private String message;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("attachments")
    private List<Attachment> attachments;

    /** Milliseconds since the epoch. */
    @SerializedName("timestamp")
    private long timestamp;

    /** Id of the message this one replies to, as a string; null when it is no reply. */
    @SerializedName("reply_to_id")
    private String replyToId;

    /**
     * Text of the replied-to message and, below, its sender type, carried on this message itself.
     */
    @SerializedName("reply_to_message")
    private String replyToMessage;

    @SerializedName("reply_to_sender_type")
    private String replyToSenderType;

    public ChatMessage() {
    }

    public Long getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSenderType() {
        return senderType;
    }

    /** Never null: a message with only an image or a file has empty text. */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the key was absent.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * A primitive, so a message without a timestamp reads as 0.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getReplyToId() {
        return replyToId;
    }

    public String getReplyToMessage() {
        return replyToMessage;
    }

    public String getReplyToSenderType() {
        return replyToSenderType;
    }

    /** A file sent with a message. */
    public static class Attachment {

        /**
         * url and name fit FileHandler.openFile, which picks the MIME type from the name's
         * extension rather than from mimeType.
         */
        @SerializedName("url")
        private String url;

        @SerializedName("name")
        private String name;

        @SerializedName("mime_type")
        private String mimeType;

        /**
         * A primitive long, so an absent size reads as 0.
         */
        @SerializedName("size")
        private long size;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getMimeType() {
            return mimeType;
        }

        public long getSize() {
            return size;
        }
    }
}
