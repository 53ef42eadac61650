/* Stand-in for Hyphenate IM SDK: the IM client, with accounts' data in this process's memory. */
// No IM server is here; login accepts any non-empty name and password.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, Map<String, String>> invitations = new HashMap<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(202, "user name or password is empty");
            return;
        }
        currentUser = username;
        // Calls back at once on the caller's thread, while the SDK's login is asynchronous and
        // calls back from its own thread.
        callback.onSuccess();
        contactManager.deliverInvitations();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        // True whenever an account has signed in, whereas the SDK reports the live connection to
        // its server.
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    synchronized Map<String, EMConversation> conversationsOf(String owner) {
        if (owner == null) return Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
            conversations.put(owner, map);
        }
        return map;
    }

    synchronized EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> map = conversationsOf(owner);
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    synchronized Map<String, String> invitationsOf(String invitee) {
        Map<String, String> map = invitations.get(invitee);
        if (map == null) {
            map = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            invitations.put(invitee, map);
        }
        return map;
    }

    synchronized Set<String> contactsOf(String owner) {
        Set<String> set = contacts.get(owner);
        if (set == null) {
            set = Collections.synchronizedSet(new LinkedHashSet<String>());
            contacts.put(owner, set);
        }
        return set;
    }
}
