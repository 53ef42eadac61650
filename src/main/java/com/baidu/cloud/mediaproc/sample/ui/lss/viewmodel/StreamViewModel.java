/*
 * Keeps the streaming screen's state as observable flags and strings, and gives click handlers for
 * the buttons. Each handler only flips flags. Accepting a request clears requesting and starts
 * showing the call time, ending the call hides the time, and refusing only clears requesting.
 */
package com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

/**
 * State of the host's streaming screen (no such screen is in this app): the two guest previews,
 * the call timer and an incoming call request.
 */
public class StreamViewModel {

    public final ObservableBoolean preview1Playing = new ObservableBoolean();
    public final ObservableBoolean preview2Playing = new ObservableBoolean();
    public final ObservableBoolean timeShowing = new ObservableBoolean();
    public final ObservableField<String> mConversationTime = new ObservableField<>();
    public final ObservableBoolean requesting = new ObservableBoolean();
    public final ObservableField<String> currentChosenCaller = new ObservableField<>();
    public final ObservableField<String> currentChosenCallerID = new ObservableField<>();

    /**
     * Stops showing the first preview by setting its flag to false; no player is touched here.
     */
    public void onClickClosePreview1(View view) {
        preview1Playing.set(false);
    }

    public void onClickClosePreview2(View view) {
        preview2Playing.set(false);
    }

    public void onClickEndCall(View view) {
        timeShowing.set(false);
    }

    /**
     * Clears the request before showing the timer. The caller fields are left as they were.
     */
    public void onClickAccept(View view) {
        requesting.set(false);
        timeShowing.set(true);
    }

    public void onClickRefuse(View view) {
        requesting.set(false);
    }
}
