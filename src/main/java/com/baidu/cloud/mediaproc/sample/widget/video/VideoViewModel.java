/*
 * Holds observable state for a video control panel: play, buffering, fullscreen and error flags,
 * progress values, a preview image and time labels. The seek-bar listeners keep the panel shown
 * while the thumb is dragged and store the position only when it is released. The two click
 * handlers flip the fullscreen and playing flags.
 */
package com.baidu.cloud.mediaproc.sample.widget.video;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.view.View;
import android.widget.SeekBar;

/**
 * State of the video player's control panel (no player screen is in this app).
 */
public class VideoViewModel {

    public final ObservableBoolean showPanel = new ObservableBoolean();
    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableBoolean isBuffering = new ObservableBoolean();
    public final ObservableBoolean isFullscreen = new ObservableBoolean();
    public final ObservableBoolean hasError = new ObservableBoolean();
    public final ObservableInt progress = new ObservableInt();
    public final ObservableInt secondaryProgress = new ObservableInt();
    /**
     * The preview starts out visible.
     */
    public final ObservableInt previewVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableField<String> previewImage = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableField<String> cacheInfo = new ObservableField<>();
    public final ObservableField<String> currentTime = new ObservableField<>();
    public final ObservableField<String> endTime = new ObservableField<>();

    public final SeekBarBindingAdapter.OnStartTrackingTouch onStartTrackingTouch = new SeekBarBindingAdapter.OnStartTrackingTouch() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Keeps the panel shown while the user drags the seek bar.
            showPanel.set(true);
        }
    };

    public final SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = new SeekBarBindingAdapter.OnStopTrackingTouch() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is read only when the drag ends, so intermediate thumb positions are not
            // stored.
            progress.set(seekBar.getProgress());
        }
    };

    public void onClickFullscreen(View view) {
        // Each click flips fullscreen; no window change is made here.
        isFullscreen.set(!isFullscreen.get());
    }

    public void onPauseResume(View view) {
        // Only flips the playing flag; no player is called from this model.
        isPlaying.set(!isPlaying.get());
    }
}
