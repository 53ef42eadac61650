package com.torlanex.ibabyforteacher.model.entity;

import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;

import java.util.ArrayList;

/**
 * EventBus event: the children of the attendance item picked on the board.
 */
public class RetroactiveEvent_2 {

    private ArrayList<BabyListLeave> studentList;

    public RetroactiveEvent_2(ArrayList<BabyListLeave> studentList) {
        this.studentList = studentList;
    }

    public ArrayList<BabyListLeave> getStudentList() {
        return studentList;
    }
}
