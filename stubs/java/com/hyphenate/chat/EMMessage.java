/* Stand-in for Hyphenate IM SDK: a text message between two IM accounts. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {
    public enum Direct {SEND, RECEIVE}

    String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime;
    private final Direct direct;
    boolean unread;
    EMCallBack callback;

    private EMMessage(String from, String to, EMTextMessageBody body, long msgTime, Direct direct) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.direct = direct;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        // from stays null until sendMessage sets it, unlike the SDK, which sets the signed-in user
        // when the message is created.
        return new EMMessage(null, username, new EMTextMessageBody(content), System.currentTimeMillis(), Direct.SEND);
    }

    /** The copy that lands in the receiver's conversation. */
    EMMessage received() {
        EMMessage copy = new EMMessage(from, to, body, msgTime, Direct.RECEIVE);
        copy.unread = true;
        return copy;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public boolean isUnread() {
        return unread;
    }
}
