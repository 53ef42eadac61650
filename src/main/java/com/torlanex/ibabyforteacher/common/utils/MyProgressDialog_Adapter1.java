package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;

/**
 * The rows of a MyProgressDialog pick list of plain strings.
 */
public class MyProgressDialog_Adapter1 extends MyProgressDialog_ListAdapter<String> {

    public MyProgressDialog_Adapter1(Context context) {
        super(context);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
