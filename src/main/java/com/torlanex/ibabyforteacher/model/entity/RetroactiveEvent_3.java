package com.torlanex.ibabyforteacher.model.entity;

import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;

import java.util.List;

/**
 * EventBus event: the staff of the attendance item picked on the board.
 */
public class RetroactiveEvent_3 {

    private List<TeacherListLeave> teacherList;

    public RetroactiveEvent_3(List<TeacherListLeave> teacherList) {
        this.teacherList = teacherList;
    }

    public List<TeacherListLeave> getTeacherList() {
        return teacherList;
    }
}
