package com.baidu.cloud.mediaproc.sample.ui.base;

/**
 * A screen's view model; the screen forwards its lifecycle to it.
 */
public abstract class BaseModel {

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
