/*
 * Holds observable state for a preview screen that a layout binds to: a started flag, preview and
 * process progress, an interval and a start-time label. Neither of its click handlers changes any
 * state.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

/**
 * State of the preview screen (no such screen is in this app).
 */
public class PreviewViewModel {

    public final ObservableBoolean isPreviewStarted = new ObservableBoolean();
    public final ObservableInt previewProgress = new ObservableInt();
    public final ObservableInt processProgress = new ObservableInt();
    public final ObservableInt intervalTime = new ObservableInt();
    public final ObservableField<String> startTimeString = new ObservableField<>();

    public void onIntervalChose(View view) {
    }

    public void onClickTopRight(View view) {
    }
}
