package com.torlanex.ibabyforteacher.common.baidu.info;

import android.content.Context;

/**
 * The player's settings kept in SharedPreferences.
 */
public class SharedPrefsStore {

    private static final String PREFS_NAME = "player_settings";
    private static final String KEY_FIT_MODE_CROPPING = "player_fit_mode_cropping";

    /**
     * True when the video should fill its holder and crop the frame edges.
     */
    public static boolean isPlayerFitModeCrapping(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_FIT_MODE_CROPPING, false);
    }
}
