package com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * State of a guest's streaming screen (no such screen is in this app).
 */
public class GuestStreamViewModel {

    public final ObservableBoolean calling = new ObservableBoolean();
    public final ObservableBoolean waiting = new ObservableBoolean();
    public final ObservableBoolean timeShowing = new ObservableBoolean();
    public final ObservableField<String> mConversationTime = new ObservableField<>();
    public final ObservableField<String> mRoomNameFirstChar = new ObservableField<>();
}
