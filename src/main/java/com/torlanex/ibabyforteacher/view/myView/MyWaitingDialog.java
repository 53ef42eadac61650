/*
 * Single shared waiting dialog: createDialog closes any previous dialog, stores the optional
 * callback and builds a spinner-plus-text Dialog that the caller must still show. Showing starts a
 * timer on the main looper, and the timeout runs only if the dialog is still up. dismiss stops the
 * timer, closes the dialog and clears both dialog and callback, so each callback belongs to one
 * dialog.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框（单例）：一个转圈加一行文字。创建新的会关掉旧的。
 * 显示超过 TIME_OUT 毫秒仍未关闭时，有回调就调回调，没有就自己关闭。
 */
public class MyWaitingDialog {
    /**
     * Ten seconds, counted from when the dialog is shown, not from when it is created.
     */
    private static final long TIME_OUT = 10000;
    /**
     * Created lazily on the first getInstance call.
     */
    private static MyWaitingDialog instance;
    private Dialog dialog;
    private MyCallBack callBack;
    /**
     * Bound to the main looper so the timeout runs on the UI thread, where the dialog can be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            // The dialog may already be gone, for example cancelled with the back key, and then
            // the timeout does nothing.
            if (!isShowing()) {
                return;
            }
            if (callBack != null) {
                // The callback receives null and must close the dialog itself; this path does not
                // dismiss.
                callBack.callBack(null);
            } else {
                dismiss();
            }
        }
    };

    public static MyWaitingDialog getInstance() {
        if (instance == null) {
            instance = new MyWaitingDialog();
        }
        return instance;
    }

    public interface MyCallBack {
        void callBack(Object obj);
    }

    public Dialog createDialog(Context context, String text) {
        return createDialog(context, text, null);
    }

    public Dialog createDialog(Context context, String text, MyCallBack callBack) {
        // Drops the previous dialog, its callback and its timer before the new callback is stored.
        dismiss();
        this.callBack = callBack;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        // A null or empty text gives a spinner alone.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setPadding(pad, 0, 0, 0);
            layout.addView(textView);
        }
        dialog = new Dialog(context);
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Outside taps do not cancel it; the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Removing first keeps repeated shows from stacking several timers.
                handler.removeCallbacks(timeOut);
                handler.postDelayed(timeOut, TIME_OUT);
            }
        });
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Stops a pending timeout even when there is no dialog.
        handler.removeCallbacks(timeOut);
        if (dialog != null) {
            try {
                // Dismissing a dialog whose screen is gone can throw, which the catch below
                // absorbs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // 所属界面已销毁
            }
            // Cleared even when dismiss threw, so isShowing then reports false.
            dialog = null;
        }
        callBack = null;
    }
}
