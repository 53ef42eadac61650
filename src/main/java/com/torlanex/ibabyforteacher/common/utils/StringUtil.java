/*
 * Runs text through the two emoji passes, EmojiParser and then ParseEmojiMsgUtil, either to
 * measure the displayed result or to return it for display.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.text.SpannableString;

import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;

public class StringUtil {

    //取一段字符显示时实际占有长度
    public static int EmojiStringLen(Context mContext, String str) {
        String content = EmojiParser.getInstance(mContext).parseEmoji(str);
        final SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, content);
        // This is the converted spannable's length, so it can differ from str.length() when emoji
        // codes are replaced.
        return spannableString.length();
    }

    //处理Emoji表情
    public static SpannableString StringToEmoji(Context mContext,String str){
        String content = EmojiParser.getInstance(mContext).parseEmoji(str);
        final SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, content);
        return spannableString;
    }

}
