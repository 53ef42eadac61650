/* Stand-in for Hyphenate IM SDK: chats kept in memory per account. */
// A sent message goes to the sender's conversation and, unread, to the receiver's.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Empty here, whereas the SDK loads the stored conversations from its local database into
     * memory.
     */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = client.conversationsOf(client.getCurrentUser());
        synchronized (mine) {
            return new LinkedHashMap<>(mine);
        }
    }

    public EMConversation getConversation(String username) {
        return getAllConversations().get(username);
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored in this stub; only the in-memory entry goes.
        return client.conversationsOf(client.getCurrentUser()).remove(username) != null;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) count += conversation.getUnreadMsgCount();
        return count;
    }

    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        if (from == null || message.getTo() == null) {
            if (message.callback != null) message.callback.onError(201, "not logged in or no receiver");
            return;
        }
        message.from = from;
        client.conversation(from, message.getTo()).appendMessage(message);
        if (!from.equals(message.getTo())) client.conversation(message.getTo(), from).appendMessage(message.received());
        if (message.callback != null) message.callback.onSuccess();
    }
}
