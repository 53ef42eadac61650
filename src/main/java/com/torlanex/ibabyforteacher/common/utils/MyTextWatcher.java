/*
 * Measures the displayed length of an EditText's text after emoji conversion and shows it against
 * a limit in an optional counter view. It toasts when the limit is crossed and again when the text
 * is back within it. onTextChanged computes contentLen and recolours the counter.
 * afterTextChanged, which follows it, uses that length with tipAble and beforeNum to decide on a
 * toast and then passes the raw text to an optional callback. The class declares no abstract
 * methods, so a subclass only needs to exist, often an anonymous one.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;

public abstract class MyTextWatcher implements TextWatcher {

    protected int charMaxNum;
    protected int editStart;
    protected int editEnd;
    /**
     * Length recorded at the last toast; text growing past it re-arms tipAble, so each further
     * over-limit character toasts again.
     */
    protected int beforeNum;
    protected Context context;
    protected TextView numTv;
    protected EditText editText;
    protected int contentLen;
    /**
     * Starts true so the first overflow toasts, and is cleared by that toast.
     */
    protected boolean tipAble = true;
    protected TextView textView;
    protected MyTextWatcherCallBack callBack;

    public MyTextWatcher() {
    }

    public MyTextWatcher(Context mContext, EditText mText, int charMax) {
        this.context = mContext;
        this.editText = mText;
        this.charMaxNum = charMax;
    }

    public MyTextWatcher(Context mContext, EditText mText, TextView mNumTv, int charMax) {
        this.context = mContext;
        this.editText = mText;
        this.numTv = mNumTv;
        this.charMaxNum = charMax;
    }

    public MyTextWatcher(Context mContext, EditText mText, TextView mNumTv, int charMax,
                         MyTextWatcherCallBack mcallBack) {
        this.context = mContext;
        this.editText = mText;
        this.numTv = mNumTv;
        this.charMaxNum = charMax;
        this.callBack = mcallBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // This must run first, since the counter below and the later afterTextChanged both read
        // the contentLen computed here.
        strConvert(s.toString());

        if (numTv != null) {
            // With a limit of 10, twelve displayed characters show 12/10 in red; 10/10 or fewer
            // use the normal colour.
            numTv.setText(String.format("%d/%d", contentLen, charMaxNum));
            if (contentLen > charMaxNum) {
                numTv.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                numTv.setTextColor(ContextCompat.getColor(context, R.color.no_data));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Without an EditText, all limit handling and the callback are skipped.
        if (editText != null) {
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            // Example with a limit of 10: the 11th character toasts and sets beforeNum to 11. The
            // 12th re-arms and toasts again. Deleting back to 11 does nothing, and reaching 10
            // shows the back-to-normal toast and re-arms.
            if (contentLen > beforeNum) {
                tipAble = true;
            }
            if (contentLen > charMaxNum && tipAble) {

                SimplexToast.show(context,"限制输入"+charMaxNum+"个字数");

                tipAble = false;
                beforeNum = contentLen;

            } else if (contentLen <= charMaxNum && !tipAble) {

                SimplexToast.show(context,"输入的字数正常");

                tipAble = true;
                beforeNum = contentLen;
            }

            if (callBack != null) {
                // The callback gets the editor's raw text, not the emoji-converted form used for
                // counting.
                callBack.onCallBack(s.toString());
            }
        }

    }

    private void strConvert(String msgContent) {
        String content = EmojiParser.getInstance(context).parseEmoji(msgContent);
        final SpannableString spannableString = ParseEmojiMsgUtil.getExpression(context, content);
        // contentLen is the length after both emoji passes, which can differ from the raw text's
        // length.
        contentLen = spannableString.toString().length();
        MyUtils.LogTrace("输入文本内容==>" + spannableString.toString());
    }


    /**
     *
     * @Description 供外部使用的回调接口
     * @param <T>
     */
    public interface MyTextWatcherCallBack<T> {
        void onCallBack(T data);
    }

}
