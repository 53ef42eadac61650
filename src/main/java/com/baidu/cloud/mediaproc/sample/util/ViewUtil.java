package com.baidu.cloud.mediaproc.sample.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Small view helpers of the short-video screens.
 */
public class ViewUtil {

    /** Colours the status bar with a colour resource. */
    public static void initStatusBar(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
