/*
 * Finds "[e<hex>]" codes in text and attaches an EmojiSpan to each, so the characters stay
 * unchanged while the view draws the matching code point instead. Matches whose value falls
 * outside EmojiParser.isEmoji are left as plain text.
 */
package com.torlanex.ibabyforteacher.common.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情代码“[e十六进制码点]”显示成表情：代码文字保留（发送时仍是代码），
 * 显示时用表情字符代替。
 */
public class ParseEmojiMsgUtil {
    /**
     * Four or five lowercase hex digits cover every value isEmoji accepts; uppercase or longer
     * codes are not matched.
     */
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[e([0-9a-f]{4,5})\\]");

    /**
     * null 返回空的 SpannableString。
     */
    public static SpannableString getExpression(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = EMOJI_CODE.matcher(spannable);
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            if (EmojiParser.isEmoji(codePoint)) {
                // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after a code from joining
                // the span.
                spannable.setSpan(new EmojiSpan(new String(Character.toChars(codePoint))),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 用一个表情字符画出整段代码。
     */
    static class EmojiSpan extends ReplacementSpan {
        private final String emoji;

        EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                // Copying the paint's own font metrics keeps the line height the same as for
                // ordinary text.
                paint.getFontMetricsInt(fm);
            }
            return Math.round(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
