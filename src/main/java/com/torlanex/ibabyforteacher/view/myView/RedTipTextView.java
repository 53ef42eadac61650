/*
 * Plain TextView subclass that adds only the three standard constructors, so it can be declared in
 * layouts and styled like any TextView; it has no behaviour of its own.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 班级动态标题栏的标题文字。
 */
public class RedTipTextView extends TextView {

    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
