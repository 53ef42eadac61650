/*
 * Holds one entry of an attendance tally: a title, a count, a colour int and the child or staff
 * records behind it. Every value is stored exactly as given. The number is kept apart from the
 * list sizes and is never checked against them.
 */
package com.torlanex.ibabyforteacher.model;

import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;

import java.io.Serializable;
import java.util.List;

/**
 * One item of an attendance board (e.g. present, on leave): its title, head count, chart colour
 * and the children or staff it counts.
 */
public class AttendanceCount implements Serializable {

    private String title;
    private int number;
    private int color;
    /**
     * Both lists start null, and each getter returns null until its setter runs. Writing the
     * object out through Serializable works only if the lists set here are themselves
     * serializable.
     */
    private List<BabyListLeave> studentList;
    private List<TeacherListLeave> teacherList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<BabyListLeave> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<BabyListLeave> studentList) {
        this.studentList = studentList;
    }

    public List<TeacherListLeave> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListLeave> teacherList) {
        this.teacherList = teacherList;
    }
}
