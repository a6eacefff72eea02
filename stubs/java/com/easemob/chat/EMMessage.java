// Stand-in for the Easemob chat SDK: one chat message.
package com.easemob.chat;

public class EMMessage {

    public enum Status {
        INPROGRESS, SUCCESS, FAIL
    }

    private final String to;
    private final MessageBody body;
    String from;
    volatile Status status = Status.INPROGRESS;

    private EMMessage(String to, MessageBody body) {
        this.to = to;
        this.body = body;
    }

    /** A text message to the given user, for EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(toChatUsername, new TextMessageBody(content));
    }

    /** The sender; set when the message is sent. */
    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public MessageBody getBody() {
        return body;
    }

    public Status getStatus() {
        return status;
    }
}
