/*
 * Static helpers for custom-layout toasts and a single shared progress dialog. The centred toast
 * and the top toast are each built once with their TextView and then reused; later calls only
 * change the text. show(Context, int) builds a new toast on every call. msgBox and closemsgBox
 * share mDialog: msgBox does nothing while a dialog is held, and closemsgBox cancels it and clears
 * the field.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanex.ibabyforteacher.R;

public class MessageBox {

    /**
     * Centred toast and its text view, built once by show(Activity, String, int).
     */
    static Toast toast;
    /**
     * Top toast and its text view, built once by paintToastTop.
     */
    static Toast toast2;
    static Toast toastView;
    static TextView text;
    static TextView text2;
    /**
     * Non-null only between msgBox and closemsgBox.
     */
    private static Dialog mDialog;

    public static void paintToast(Activity activity, String info) {
        show(activity, info, Toast.LENGTH_SHORT);
    }

    public static void paintToastLong(Activity activity, String info) {
        show(activity, info, Toast.LENGTH_SHORT);
    }

    public static void paintToastTop(Context context, String info) {
        try {
            // Built once, with the context of the first call.
            if (toast2 == null || text2 == null) {
                // 得到屏幕的宽度
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int screenWidth = display.getWidth();

                View layout = View.inflate(context, R.layout.messagebox2, null);
                text2 = (TextView) layout.findViewById(R.id.text);
                // Setting the text to the full screen width makes the top banner span the display.
                text2.getLayoutParams().width = screenWidth;

                toast2 = new Toast(context);
                toast2.setGravity(Gravity.TOP, 0, 0);// 设置距离顶部的距离
                toast2.setDuration(Toast.LENGTH_SHORT);
                toast2.setView(layout);
            }
            // Cancels any toast still showing before the new text is set.
            toast2.cancel();
            text2.setText(info);
            // Null or blank messages update the text but show nothing.
            if (info != null && info.trim().length() > 0)
                toast2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void show(Activity activity, String info, int LENGTH_SHORT_LONG) {

        try {
            if (toast == null || text == null) {
                LayoutInflater inflate = activity.getLayoutInflater();
                View layout = inflate.inflate(R.layout.messagebox, null);// 从activity哪里获得布局

                text = (TextView) layout.findViewById(R.id.text);
                toast = new Toast(activity);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                // Duration is fixed when the toast is first built; the duration of later calls is
                // ignored.
                toast.setDuration(LENGTH_SHORT_LONG);
                toast.setView(layout);
            }
            text.setText(info);
            if (info != null && info.trim().length() > 0)
                toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, int LayoutId) {
        try {
            LayoutInflater inflate = LayoutInflater.from(context);
            View layout = inflate.inflate(LayoutId, null);// 加载传入的布局

            // A new toast each call; the field only keeps the latest one.
            toastView = new Toast(context);
            toastView.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toastView.setDuration(Toast.LENGTH_SHORT);
            toastView.setView(layout);
            toastView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // 显示一个自定义的提示框（替换原生的 ProgressBar）
    public static void msgBox(Context activity) {
        try {
            if (mDialog == null) {
                mDialog = new AlertDialog.Builder(activity).create();
                // An AlertDialog sets up its own content when first shown, so the custom layout is
                // set after show() to replace it.
                mDialog.show();

                mDialog.setContentView(R.layout.messagebox_progressbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 取消自定义提示框（和上面一对）
    public static void closemsgBox() {
        try {
            if (mDialog != null) {
                mDialog.cancel();
                // Clearing the field lets the next msgBox create a fresh dialog.
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
