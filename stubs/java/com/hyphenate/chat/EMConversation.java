/* Stand-in for Hyphenate IM SDK: the messages between the signed-in account and one other. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized List<EMMessage> getAllMessages() {
        // Returns every message, whereas the SDK gives only those loaded into memory.
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) if (message.unread) count++;
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) message.unread = false;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
