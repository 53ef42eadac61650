/*
 * A bottom-anchored dialog for typing a comment of at most 100 characters. The send button is
 * highlighted only while the trimmed text is non-empty. Send passes the emoji-converted text to
 * the registered listener, then closes the dialog. show(String) opens the dialog, sets a reply
 * hint, and raises the keyboard. dismiss always hides the keyboard first.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;

public class CommentDialog extends Dialog {
    private TextView cancelTv;
    private TextView sendTv;
    private EditText contentEt;
    private TextView numTv;

    /**
     * The receiver of the sent text. If it is unset, send closes the dialog without delivering
     * anything.
     */
    private DialogListener listener;

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {

        void onDialogConfimClick(String content);
    }

    public CommentDialog(@NonNull Context context) {
        super(context, R.style.EditDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls return views only
        // from the content view that is already set.
        setContentView(R.layout.dialog_comment);
        initParam();
        initView();
    }

    /**
     * Makes the window span the full width, size itself to its content and sit at the bottom of
     * the screen. The decor padding is removed so the content reaches the edges.
     */
    private void initParam() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window is torn down, while contentEt still has a window
        // token to pass to the input method.
        hideSoftKeyboard();
        super.dismiss();
    }

    private void initView() {
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sendTv = (TextView) findViewById(R.id.send_tv);
        contentEt = (EditText) findViewById(R.id.content_et);
        numTv = (TextView) findViewById(R.id.wordNum_tv);

        contentEt.addTextChangedListener(new MyTextWatcher(getContext(), contentEt, numTv, 100) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Whitespace counts as empty: for example, "   " trims to length 0, so send stays
                // in text_color3 and is marked unclickable.
                if (s.toString().trim().length() > 0) {
                    sendTv.setTextColor(ContextCompat.getColor(getContext(), R.color.tabtitle));
                    sendTv.setClickable(true);
                } else {
                    sendTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color3));
                    sendTv.setClickable(false);
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEt.getText().toString().trim();

                // The trimmed content is checked again on send. Empty text returns and leaves the
                // dialog open. Text longer than 100 characters shows a toast and also leaves the
                // dialog open.
                if (TextUtils.isEmpty(content)) {

                    return;
                } else if (content.length() > 100) {
                    SimplexToast.show(getContext(), "内容限制字数为100");

                    return;
                }

                // The field is cleared and the text delivered only when a listener is set. The
                // dialog is dismissed in both cases.
                if (listener != null) {
                    contentEt.setText("");
                    listener.onDialogConfimClick(convertStr(content));
                }
                dismiss();
            }
        });
    }

    /**
     * @param text 回复人
     */
    public void show(String text) {
        // Calling show first makes onCreate run, so contentEt has been found before setHint uses
        // it.
        show();
        if (!TextUtils.isEmpty(text)) {
            // For example, text "Li" gives the hint "回复Li: ". A null or empty text falls back to
            // the generic prompt.
            contentEt.setHint(("回复" + text + ": "));
        } else {
            contentEt.setHint("说点什么吧...");
        }

        // Posting defers the keyboard request until contentEt has been attached in the newly shown
        // window.
        contentEt.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEt, 0);
            }
        });
    }

    /**
     * 转化表情
     *
     * @param content
     */
    public String convertStr(String content) {
        // The content goes through EmojiParser, then ParseEmojiMsgUtil. Only the plain string of
        // the resulting SpannableString is returned, so any spans are dropped.
        String unicode = EmojiParser.getInstance(getContext()).parseEmoji(content);
        SpannableString spannableStr = ParseEmojiMsgUtil.getExpression(getContext(), unicode);

        return spannableStr.toString();
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(contentEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
