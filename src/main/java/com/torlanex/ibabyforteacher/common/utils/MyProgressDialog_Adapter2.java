package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;

import com.torlanex.ibabyforteacher.model.responseVO.Teacher_JobTitleSc_2;

/**
 * The rows of a MyProgressDialog pick list of job titles, by name.
 */
public class MyProgressDialog_Adapter2 extends MyProgressDialog_ListAdapter<Teacher_JobTitleSc_2> {

    public MyProgressDialog_Adapter2(Context context) {
        super(context);
    }

    @Override
    protected CharSequence text(Teacher_JobTitleSc_2 item) {
        return item.getName();
    }
}
