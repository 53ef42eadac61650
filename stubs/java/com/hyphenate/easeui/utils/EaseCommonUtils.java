/* Stand-in for Hyphenate EaseUI kit: sets a user's index letter (A-Z from the nick, else "#"). */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Locale;

public class EaseCommonUtils {
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNick();
        String letter = "#";
        if (name != null && !name.trim().isEmpty()) {
            char first = Character.toUpperCase(name.trim().charAt(0));
            if (first >= 'A' && first <= 'Z') letter = String.valueOf(first).toUpperCase(Locale.ROOT);
        }
        user.setInitialLetter(letter);
    }
}
