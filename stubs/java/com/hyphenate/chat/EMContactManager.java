/* Stand-in for Hyphenate IM SDK: contacts kept in memory per account (adding is mutual). */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String me = signedIn();
        client.contactsOf(me).add(username);
        client.contactsOf(username).add(me);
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
