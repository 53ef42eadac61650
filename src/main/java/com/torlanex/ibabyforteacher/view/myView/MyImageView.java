/*
 * An ImageView that only adds a public url field; all three constructors pass straight to
 * ImageView, so layouts inflate it like one.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带图片地址的ImageView，点击时从 url 取出原图地址。
 */
public class MyImageView extends ImageView {
    /**
     * Nothing here reads or sets it, so it stays null until other code assigns it.
     */
    public String url;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
