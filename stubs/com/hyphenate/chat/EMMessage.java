// Stand-in for the Hyphenate IM SDK: one chat message.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    /**
     * Only TXT exists in this stub, whereas the Hyphenate SDK's type enum also has image, voice,
     * video, location, file and command types.
     */
    public enum Type { TXT }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private final Type type;
    private final boolean received;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private EMTextMessageBody body;
    private Status status = Status.CREATE;
    private long msgTime = System.currentTimeMillis();
    boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, boolean received) {
        this.type = type;
        this.received = received;
        this.unread = received;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, true);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT, false);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    /** The copy that the recipient's side receives. */
    EMMessage receivedCopy() {
        EMMessage copy = createReceiveMessage(type);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.body = body;
        copy.msgTime = msgTime;
        copy.status = Status.SUCCESS;
        copy.attributes.putAll(attributes);
        return copy;
    }

    /** The other side of the conversation this message belongs to. */
    String peer() {
        return received ? from : to;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Only a boolean overload exists here, whereas the SDK also accepts String, int, long and JSON
     * values.
     */
    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void addBody(EMTextMessageBody body) {
        this.body = body;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
