package com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel;

import android.view.View;

/**
 * The contest's start screen (no such screen is in this app).
 */
public class SplashViewModel {

    public void onClickStart(View view) {
    }
}
