/*
 * Holds observable flags, a progress value and time labels for a preview step so that a layout can
 * bind to them. The only behaviour is flipping isPreviewing on each preview click.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

/**
 * State of the processing settings screen (no such screen is in this app).
 */
public class ConfigProcessViewModel {

    public final ObservableBoolean isInPreviewStep = new ObservableBoolean();
    public final ObservableBoolean isPreviewing = new ObservableBoolean();
    public final ObservableInt previewProgress = new ObservableInt();
    public final ObservableField<String> currentTime = new ObservableField<>();
    public final ObservableField<String> endTime = new ObservableField<>();

    public void onClickPreview(View view) {
        // Each click toggles between previewing and not previewing; nothing else is started here.
        isPreviewing.set(!isPreviewing.get());
    }

    public void onClickTopRight(View view) {
    }
}
