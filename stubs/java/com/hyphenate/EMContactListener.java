/* Stand-in for Hyphenate IM SDK: told of a friend invitation to the signed-in account. */
package com.hyphenate;

public interface EMContactListener {
    void onContactInvited(String username, String reason);
}
