/*
 * Gson fills each field from its key, and the getters only read them. A field the answering call
 * did not send keeps Gson's default: 0 for the primitives and null for the boxed ones.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the chat's send-message and online-status calls. send-message fills the conversation
 * and message ids; online-status the support state kept in the stored login response.
 */
public class SupportMessageResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * When the answer carries no conversation_id, this reads as 0, and a caller cannot tell that
     * apart from an id of 0.
     */
    @SerializedName("conversation_id")
    private int conversationId;

    @SerializedName("message_id")
    private long messageId;

    /**
     * Boxed, unlike the fields above, so null marks an absent key. User has setters of these same
     * boxed types for the same three keys.
     */
    @SerializedName("ticket_raised")
    private Integer ticketRaised;

    @SerializedName("assigned_agent_id")
    private Integer assignedAgentId;

    @SerializedName("last_ticket_close")
    private String lastTicketClose;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getConversationId() {
        return conversationId;
    }

    public long getMessageId() {
        return messageId;
    }

    public Integer getTicketRaised() {
        return ticketRaised;
    }

    public Integer getAssignedAgentId() {
        return assignedAgentId;
    }

    public String getLastTicketClose() {
        return lastTicketClose;
    }
}
