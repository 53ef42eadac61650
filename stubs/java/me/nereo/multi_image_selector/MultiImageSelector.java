/* Stand-in for multi-image-selector (nereo): builds the request and starts MultiImageSelectorActivity, which answers with the picked file paths under EXTRA_RESULT. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    private int mMaxCount = 9;
    private boolean mMulti = true;
    private ArrayList<String> mOriginData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** The platform picker shows no camera tile, so this changes nothing. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    /**
     * The library checks for storage read permission here and shows a toast instead of starting
     * when it is missing, but this stub always starts the activity.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MULTI, mMulti);
        if (mOriginData != null) intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_LIST, mOriginData);
        activity.startActivityForResult(intent, requestCode);
    }
}
