/* Stand-in for Hyphenate IM SDK: contacts kept in memory per account; adding sends an invitation, accepting makes both contacts. */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private EMContactListener listener;

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /** The invitation waits for the invitee; it is told of it when signed in. */
    public void addContact(String username, String reason) throws HyphenateException {
        client.invitationsOf(username).put(signedIn(), reason == null ? "" : reason);
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String me = signedIn();
        if (client.invitationsOf(me).remove(username) == null) throw new HyphenateException("no invitation from " + username);
        client.contactsOf(me).add(username);
        client.contactsOf(username).add(me);
    }

    public void declineInvitation(String username) throws HyphenateException {
        if (client.invitationsOf(signedIn()).remove(username) == null) throw new HyphenateException("no invitation from " + username);
    }

    /** Tells the listener of the invitations waiting for the account that just signed in. */
    void deliverInvitations() {
        String me = client.getCurrentUser();
        if (me == null || listener == null) return;
        for (java.util.Map.Entry<String, String> e : new java.util.LinkedHashMap<>(client.invitationsOf(me)).entrySet()) {
            listener.onContactInvited(e.getKey(), e.getValue());
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = signedIn();
        client.contactsOf(me).remove(username);
        client.contactsOf(username).remove(me);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        Set<String> contacts = client.contactsOf(signedIn());
        synchronized (contacts) {
            return new ArrayList<>(contacts);
        }
    }

    private String signedIn() throws HyphenateException {
        if (client.getCurrentUser() == null) throw new HyphenateException("not logged in");
        return client.getCurrentUser();
    }
}
