/*
 * Shows short toasts through one static Toast. The first call creates it; later calls change its
 * text and show it again, so a new message replaces the old one and they do not queue.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public class SimplexToast {

    private static Toast mToast;

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (mToast == null) {
            // The Toast is built from the application context, so the static field does not keep
            // an activity alive.
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }
}
