/*
 * Thin wrapper over MultiImageSelector. create() builds it, each chained setter forwards one
 * option and returns this, and start() opens the picker for a result under the given request code.
 */
package com.torlanex.ibabyforteacher.view.imageSelector;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 图片选择器：选中图片的路径列表以 "select_result" 返回。
 */
public class ImageSelector {

    private final MultiImageSelector mSelector;

    /**
     * Private, so instances come only from create().
     */
    private ImageSelector(Context context) {
        mSelector = MultiImageSelector.create(context);
    }

    public static ImageSelector create(Context context) {
        return new ImageSelector(context);
    }

    public ImageSelector showCamera(boolean show) {
        mSelector.showCamera(show);
        return this;
    }

    public ImageSelector count(int count) {
        mSelector.count(count);
        return this;
    }

    public ImageSelector multi() {
        mSelector.multi();
        return this;
    }

    /**
     * Forwards the list of paths the picker starts with.
     */
    public ImageSelector origin(ArrayList<String> images) {
        mSelector.origin(images);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        mSelector.start(activity, requestCode);
    }
}
