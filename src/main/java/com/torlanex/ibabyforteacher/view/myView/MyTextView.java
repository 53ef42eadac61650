/*
 * Plain TextView that carries two public state fields, flag and isSelected, which callers set and
 * read; the view itself never uses them.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带状态的TextView：flag 0 表示未点赞/未收藏，isSelected 表示选项是否选中。
 */
public class MyTextView extends TextView {
    public int flag;
    /**
     * Separate from View's own selected state, which setSelected and isSelected() keep.
     */
    public boolean isSelected;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
