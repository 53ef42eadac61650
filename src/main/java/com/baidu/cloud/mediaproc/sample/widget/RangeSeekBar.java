package com.baidu.cloud.mediaproc.sample.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A seek bar with two thumbs, for a background music's time range.
 */
public class RangeSeekBar extends View {

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
