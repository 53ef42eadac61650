/*
 * Builds a bottom comment input bar for an Activity. The constructor inflates the bar, wires the
 * send button, the emoji toggle, the touch mask and a length watcher, and registers a global
 * layout listener on the window's decor view. Callers attach the bar with addView, which stores
 * the send callback, focuses the field and opens the keyboard. removeView hides the keyboard,
 * detaches the bar, and either saves the text as a draft in inputData under mapKey or clears it
 * after a send. strConvert sets contentLen, which the watcher and the send button share through
 * tipAble, and releaseListener unregisters the layout listener.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.emoji.SelectFaceHelper;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MyEditextInput {
    protected EditText content_input;
    protected Context context;
    protected InputMethodManager inputMethodManager;
    protected TextView send;
    protected View view;
    protected View rootView;
    protected LinearLayout layout_bar;
    protected MyEditInputCallBack callBack;
    /**
     * Length of the text after emoji parsing; strConvert sets it on every text change and on send,
     * and the watcher compares it with the limit.
     */
    protected int contentLen;
    private ViewGroup parenetView;
    private ImageView mFaceBtn;
    private SelectFaceHelper mFaceHelper;
    private View addFaceToolView;
    /**
     * True while the emoji panel is shown; the face button toggles it, and touching the field or
     * calling addView resets it to false.
     */
    private boolean isVisbilityFace;
    /**
     * Set after a successful send, so the next removeView clears the field and drops the draft
     * instead of saving it.
     */
    private boolean isSend = false;
    /**
     * Character limit passed to the text watcher; it is 100 unless the two-argument constructor
     * sets it.
     */
    private int max = 100;
    protected boolean tipAble = true;//是否未超出可输入限制字数
    /**
     * Unsent text keyed by mapKey; removeView writes and removes the entries, so callers set
     * mapKey before removal to choose the slot.
     */
    public Map<String, String> inputData = new HashMap<>();

    public String mapKey = "";


    /**
     * The context must be an Activity, because it is cast to reach the window and the input method
     * service.
     */
    public MyEditextInput(Context mcontext) {
        context = mcontext;
        view = LayoutInflater.from(mcontext).inflate(R.layout.editext_input, null);
        inputMethodManager = (InputMethodManager) ((Activity) mcontext).getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }


    public MyEditextInput(Context mcontext, int max) {
        context = mcontext;
        this.max = max;
        view = LayoutInflater.from(mcontext).inflate(R.layout.editext_input, null);
        inputMethodManager = (InputMethodManager) ((Activity) mcontext).getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    private void initView() {

        rootView = ((Activity) context).getWindow().getDecorView();
        View masker = view.findViewById(R.id.masker);
        layout_bar = (LinearLayout) view.findViewById(R.id.send_tool_layout);
        send = (TextView) view.findViewById(R.id.submit);
        content_input = (EditText) view.findViewById(R.id.comment_content);
        // Registers the length watcher with the limit already stored, so max must be assigned
        // before initView runs.
        setTitleListener(max);

        addFaceToolView = view.findViewById(R.id.face_layout);
        mFaceBtn = (ImageView) view.findViewById(R.id.faceBtn);
        mFaceBtn.setOnClickListener(faceClick);

        softkeyboardListener();

        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the watcher has marked the text as over the limit, the send is refused with
                // a toast and the callback is not called.
                if (!tipAble) {
                    SimplexToast.show(context, "超出可输入限制字数!");

                } else {
                    // The callback receives the text after emoji conversion, not the raw field
                    // content; callBack is only set by addView, so a send only works after
                    // addView.
                    String content = strConvert(content_input.getText().toString()).toString();

                    callBack.onCallBack(content);
                    isSend = true;
                }
            }
        });

        // Touching the dimmed area outside the bar closes the keyboard and detaches the bar, and
        // the touch is consumed so views underneath do not receive it.
        masker.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyUtils.LogTrace("点击遮罩关闭键盘");
                hideSoftKeyboard();
                removeView();

                return true;
            }
        });
        content_input.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                // Returns false so the EditText still handles the touch itself and places its
                // cursor.
                return false;
            }
        });
    }


    /**
     * 将输入栏加入父布局并弹出软键盘
     *
     * @param mParent
     * @param hintName 回复谁的名字
     * @param callback
     */
    public void addView(ViewGroup mParent, String hintName, MyEditInputCallBack callback) {
        this.parenetView = mParent;
        try {
            // ViewGroup.addView throws if the bar already has a parent, for example after a second
            // addView without removeView; the exception is only logged and setup continues.
            mParent.addView(view);
        } catch (Exception e) {
            Log.e("什么原因", "什么原因：" + e.getMessage() + e.getCause());
        }
        //每次弹出时都隐藏表情控件
        isVisbilityFace = false;
        addFaceToolView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(hintName)) {
            // A non-empty name replaces the hint; an empty or null name keeps whatever hint was
            // set before.
            content_input.setHint("回复" + hintName + ": ");
        }
        callBack = callback;
        //让输入框获取焦点
        content_input.setFocusable(true);
        content_input.setFocusableInTouchMode(true);
        content_input.requestFocus();
        content_input.findFocus();
        InputMethodManager mInput = (InputMethodManager) ((Activity) context).getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard when it is closed; if the keyboard is already open,
        // this call closes it.
        mInput.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    public void removeView() {
        if (parenetView != null) {
            hideSoftKeyboard();//必须要先关闭键盘在移除，否则，键盘会跟随View一起移除，影响系统软键盘属性
            parenetView.removeView(view);
            // Unsent text is saved under the current mapKey and overwrites any earlier draft for
            // that key; after a send the field is cleared and isSend is reset for the next round.
            if (!isSend) {
                inputData.put(mapKey, content_input.getText().toString());//存储草稿
            } else {
                content_input.setText("");
                inputData.remove(mapKey);//把已经发送的草稿删除
                isSend = false;
            }


        }
    }


    /**
     * 发送输入内容的回调
     */
    public interface MyEditInputCallBack<T> {
        void onCallBack(T text);
    }

    /**
     * Runs the text through the same emoji parse and span conversion as strConvert, so emoji codes
     * show as images; the watcher then updates contentLen from the new content.
     */
    public void setText(String text) {
        //设置emoji表情
        String unicode = EmojiParser.getInstance(context).parseEmoji(text);
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(context, unicode);
        content_input.setText(spannableString);
    }

    public String getText() {
        return content_input.getText().toString();
    }


    //设置提示
    public void setHint(String Value) {
        content_input.setHint(Value);
    }

    //获取提示
    public String gettHint() {
        return content_input.getHint().toString();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void softkeyboardListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The decor view's tree observer holds layoutListener, and through it this object, until it is
     * removed here; the older removal method covers API levels below 16.
     */
    public void releaseListener() {
        if (rootView != null && layoutListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }

        }

    }

    //切换表情面板，显示表情时关闭软键盘
    View.OnClickListener faceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The emoji helper is created on the first tap and reused; it is bound to
            // addFaceToolView and reports picks and deletions to mOnFaceOprateListener.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(context, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);

            } else {
                MyUtils.LogTrace("点击表情关闭键盘");

                hideSoftKeyboard();
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);

            }

        }
    };

    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                // A selected emoji is appended at the end of the text, not at the cursor.
                content_input.append(spanEmojiStr);
            }

        }

        @Override
        public void onFaceDeleted() {
            // Deletes backward from the cursor. If the character just before it is ']' and a '['
            // occurs at or before that point, the whole bracketed code is removed: for "ab[xy]"
            // with the cursor at 6, lastIndexOf finds '[' at 2 and delete(2, 6) leaves "ab".
            // Otherwise one character is removed, and at position 0 nothing happens.
            int selection = content_input.getSelectionStart();
            String text = content_input.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                int start = text.lastIndexOf("[", selection - 1);
                if ("]".equals(text2) && start >= 0) {
                    int end = selection;
                    content_input.getText().delete(start, end);
                    return;
                }
                content_input.getText().delete(selection - 1, selection);
            }

        }
    };


    /**
     * Keyboard state from the previous layout pass; the bar's margin is only changed when this
     * state flips.
     */
    boolean isVisiableForLast = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        /**
         * 以下动态获得虚拟按键高度，如果在全屏的时候点击EdiTex时，此时应该保持使本身编辑框保持在底边
         * 如果键盘弹出，此时，EdiTex此时应该吸附在键盘上面。
         *
         */
        @Override
        public void onGlobalLayout() {
            //获取当前界面可视部分
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            //获取可视部分底部坐标
            int visiableHeight = r.bottom;
            //获取可视部分底部坐标与整个界面高度的差值
            //由此判断键盘是否弹出
            int heightDifference = rootView.getHeight() - visiableHeight;

            // The keyboard counts as open when the visible bottom is under 80% of the decor
            // height. For a 2000 px decor view with r.bottom at 1200, the ratio is 0.6 and the
            // difference is 800; with a 100 px navigation bar, the bar's bottom margin becomes
            // 700.
            boolean isVisiable = (double) visiableHeight / rootView.getHeight() < 0.8;
            if (isVisiable != isVisiableForLast) {
                // layout_bar must sit inside a RelativeLayout, or this cast fails.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_bar.getLayoutParams();
                lp.bottomMargin = heightDifference - getBottomStatusHeight(context);
                layout_bar.setLayoutParams(lp);
            }
            isVisiableForLast = isVisiable;
        }
    };


    /**
     * Returns the real display height in pixels, system bars included, by calling
     * Display.getRealMetrics through reflection; on any failure it returns 0.
     */
    public static int getDpi(Context context) {
        int dpi = 0;
        android.view.WindowManager windowManager = (android.view.WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Height of the usable display area, which unlike getDpi leaves out the navigation bar.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * 获取虚拟按键的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getBottomStatusHeight(Context context) {
        // The navigation bar height is the gap between the two: a real height of 2340 and a usable
        // height of 2200 give 140. If the reflection fails, getDpi returns 0 and the result is
        // negative.
        int totalHeight = getDpi(context);
        int contentHeight = getScreenHeight(context);
        Log.e("虚拟按键高度", "虚拟按键高度 = " + String.valueOf(totalHeight - contentHeight));
        return totalHeight - contentHeight;
    }

    protected void hideSoftKeyboard() {
        // The keyboard is only hidden when the window is not in the hidden soft input state and
        // some view has focus. The call uses the bar's window token, which exists only while the
        // bar is attached.
        if (((Activity) context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (((Activity) context).getCurrentFocus() != null)
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Each call adds another watcher next to any earlier ones, and all of them write the shared
     * tipAble and contentLen.
     */
    public void setTitleListener(int limitStr) {
        TextWatcher titleWather = new MyTextWatcher(context, content_input, limitStr) {
        };
        content_input.addTextChangedListener(titleWather);
    }

    /**
     * Length watcher that flips the shared tipAble flag and shows a toast when the text crosses
     * the limit; numTv is only updated when the four-argument constructor is used.
     */
    class MyTextWatcher implements TextWatcher {

        protected Context context;
        protected EditText editText;
        protected int charMaxNum;

        protected TextView numTv;
        protected int editStart;
        protected int editEnd;
        protected int beforeNum;

        public MyTextWatcher() {
        }

        public MyTextWatcher(Context context, EditText mText, int charMaxNum) {
            this.context = context;
            editText = mText;
            this.charMaxNum = charMaxNum;
        }

        public MyTextWatcher(Context context, EditText mText, TextView numTv, int charMaxNum) {
            this.context = context;
            editText = mText;
            this.numTv = numTv;
            this.charMaxNum = charMaxNum;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // strConvert is called only to update contentLen; the spannable it returns is
            // discarded.
            strConvert(s.toString());
            if (numTv != null) {
                numTv.setText(String.format("%d/%d", contentLen, charMaxNum));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText != null) {
                editStart = editText.getSelectionStart();
                editEnd = editText.getSelectionEnd();

                // beforeNum holds the length at the last toast. With a limit of 100, reaching 101
                // shows the over-limit toast and sets tipAble false and beforeNum to 101. Typing
                // up to 102 exceeds beforeNum, re-enables tipAble and shows the toast again.
                // Deleting back to 101 shows nothing, and dropping to 100 shows the normal toast
                // and sets tipAble true.
                if (contentLen > beforeNum) {
                    tipAble = true;
                }
                if (contentLen > charMaxNum && tipAble) {
                    SimplexToast.show((Activity) context, "超出可输入限制字数!");
                    tipAble = false;
                    beforeNum = contentLen;
                } else if (contentLen <= charMaxNum && !tipAble) {
                    SimplexToast.show((Activity) context, "您输入的字数正常");
                    tipAble = true;
                    beforeNum = contentLen;
                }
            }
        }
    }


    private SpannableString strConvert(String str) {
        String unicode = EmojiParser.getInstance(context).parseEmoji(str);
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(context, unicode);
        // contentLen is the length of the converted string, not of the raw input passed in.
        contentLen = spannableString.toString().length();
        return spannableString;
    }


}
