/*
 * Passes an error-level message with its tag to Android's Log.e.
 */
package com.common.utils;

import android.util.Log;

/**
 * Log output.
 */
public class UtilsLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
