package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

/**
 * One row of a video list (no such list is in this app).
 */
public class VideoListViewModel {

    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableBoolean dirty = new ObservableBoolean();
    public final ObservableBoolean like = new ObservableBoolean();

    public void onClickStar(View view) {
        like.set(!like.get());
    }
}
