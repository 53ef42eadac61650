/*
 * A LinearLayout built from XML attributes that adds no behavior beyond the base layout.
 */
package com.torlanex.ibabyforteacher.common.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 通讯录列表头部的一项（如“申请与通知”）
 */
public class ContactItemView extends LinearLayout {

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
