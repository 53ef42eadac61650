/*
 * Lists the children of one attendance category by handing the context and BabyListLeave items
 * straight to BabyAttendanceGVAdapter, adding no behaviour of its own.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;

import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;

import java.util.List;

/**
 * 某一考勤分类下的宝贝列表，条目与考勤看板的宝贝格子相同。
 */
public class StudentAttendanceDetailsAdapter extends BabyAttendanceGVAdapter {

    public StudentAttendanceDetailsAdapter(Context context, List<BabyListLeave> itemDatas) {
        super(context, itemDatas);
    }
}
