package com.baidu.cloud.mediaproc.sample.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters that the data-binding layouts of the short-video screens use.
 */
public class DataBindingAdapter {

    public static void setStartMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMarginStart((int) margin);
        lp.leftMargin = (int) margin;
        view.setLayoutParams(lp);
    }

    public static void setEndMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMarginEnd((int) margin);
        lp.rightMargin = (int) margin;
        view.setLayoutParams(lp);
    }

    /** Loads the image at a URL or file path; an empty one clears the view. */
    public static void setImageViewUrl(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
        } else {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }
}
