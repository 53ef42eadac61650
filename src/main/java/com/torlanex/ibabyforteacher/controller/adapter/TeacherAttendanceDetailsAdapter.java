/*
 * Lists the staff of one attendance category by handing the context and TeacherListLeave items
 * straight to LookBoardGVAdapter, adding no behaviour of its own.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;

import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;

import java.util.List;

/**
 * 某一考勤分类下的教师列表，条目与教师考勤看板的格子相同。
 */
public class TeacherAttendanceDetailsAdapter extends LookBoardGVAdapter {

    public TeacherAttendanceDetailsAdapter(Context context, List<TeacherListLeave> itemDatas) {
        super(context, itemDatas);
    }
}
