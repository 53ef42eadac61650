package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;

import com.torlanex.ibabyforteacher.model.responseVO.Degree_SC_2;

/**
 * The rows of a MyProgressDialog pick list of degrees, by name.
 */
public class MyProgressDialog_Adapter3 extends MyProgressDialog_ListAdapter<Degree_SC_2> {

    public MyProgressDialog_Adapter3(Context context) {
        super(context);
    }

    @Override
    protected CharSequence text(Degree_SC_2 item) {
        return item.getName();
    }
}
