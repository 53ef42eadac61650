/*
 * Rewrites a string by replacing every code point that falls inside two fixed ranges with a "[e" +
 * lowercase hex + "]" code, leaving everything else as it was. ParseEmojiMsgUtil reuses isEmoji
 * and the same code form to draw these codes back as characters.
 */
package com.torlanex.ibabyforteacher.common.emoji;

import android.content.Context;

/**
 * 把文字里的emoji字符换成表情代码“[e十六进制码点]”，例如 😄 变成 [e1f604]，
 * 便于保存和发送；ParseEmojiMsgUtil 再把代码显示成表情。
 */
public class EmojiParser {
    private static EmojiParser instance;

    private EmojiParser() {
    }

    public static EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    /**
     * null 返回空字符串；不是emoji的字符原样保留。
     */
    public String parseEmoji(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            int codePoint = input.codePointAt(i);
            if (isEmoji(codePoint)) {
                builder.append(toCode(codePoint));
            } else {
                builder.appendCodePoint(codePoint);
            }
            // Walking by code point keeps surrogate pairs together: a character outside the basic
            // plane advances i by 2.
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    static String toCode(int codePoint) {
        // toHexString gives lowercase without padding, so 0x1F000 becomes "[e1f000]" and 0x2600
        // becomes "[e2600]", both matching ParseEmojiMsgUtil's pattern.
        return "[e" + Integer.toHexString(codePoint) + "]";
    }
}
