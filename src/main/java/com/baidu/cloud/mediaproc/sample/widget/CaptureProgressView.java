package com.baidu.cloud.mediaproc.sample.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round progress mark around a capture or count-down button.
 */
public class CaptureProgressView extends View {

    public CaptureProgressView(Context context) {
        super(context);
    }

    public CaptureProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
