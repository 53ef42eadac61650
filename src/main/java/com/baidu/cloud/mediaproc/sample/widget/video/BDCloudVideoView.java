package com.baidu.cloud.mediaproc.sample.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place of a video player in the short-video and streaming layouts.
 */
public class BDCloudVideoView extends FrameLayout {

    public BDCloudVideoView(Context context) {
        super(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
