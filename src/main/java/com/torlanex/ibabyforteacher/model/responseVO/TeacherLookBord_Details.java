/*
 * Attendance board result for a group: five name lists (attended, late, left, left early, absent),
 * matching integer counts, an overall total and an attendance ratio. Every field is set and read
 * on its own; nothing here keeps a count equal to the size of its list or derives the ratio from
 * the counts, so whoever fills this object must keep them in step.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class TeacherLookBord_Details {

    /**
     * Every list field starts as null and stays null until its setter is called, so readers must
     * handle null as well as empty lists.
     */
    private List<TeacherListLeave> listAttendance;    // 已考勤名单
    private List<TeacherListLeave> listLate;    // 迟到名单
    private List<TeacherListLeave> listIsLeave;    // 已离园名单
    private List<TeacherListLeave> listLeaveEarly;    // 早退名单

    private List<TeacherListLeave> listAbsence;    // 缺勤名单
    /**
     * Set separately from listAbsence, not taken from its size.
     */
    private int absenceCount;    // 缺勤数量

    /**
     * Not checked against the sum of the other counts.
     */
    private int totalCount;
    private int attendanceCount;    //  签到数量（已考勤人数）

    private int isLeaveCount;   // 已经离园人数
    private int lateCount;    //   迟到人数
    private int leaveEarlyCount;   // 早退人数

    /**
     * Stored as given; this class neither computes it from attendanceCount and totalCount nor
     * fixes whether it is a fraction or a percentage.
     */
    private float probability;  // 出勤比例

    public int getLeaveEarlyCount() {
        return leaveEarlyCount;
    }

    public void setLeaveEarlyCount(int leaveEarlyCount) {
        this.leaveEarlyCount = leaveEarlyCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<TeacherListLeave> getListLeaveEarly() {
        return listLeaveEarly;
    }

    public void setListLeaveEarly(List<TeacherListLeave> listLeaveEarly) {
        this.listLeaveEarly = listLeaveEarly;
    }

    public float getProbability() {
        return probability;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public List<TeacherListLeave> getListAttendance() {
        return listAttendance;
    }

    public void setListAttendance(List<TeacherListLeave> listAttendance) {
        this.listAttendance = listAttendance;
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public void setAttendanceCount(int attendanceCount) {
        this.attendanceCount = attendanceCount;
    }

    public int getLateCount() {
        return lateCount;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    public int getIsLeaveCount() {
        return isLeaveCount;
    }

    public void setIsLeaveCount(int isLeaveCount) {
        this.isLeaveCount = isLeaveCount;
    }

    public List<TeacherListLeave> getListAbsence() {
        return listAbsence;
    }

    public void setListAbsence(List<TeacherListLeave> listAbsence) {
        this.listAbsence = listAbsence;
    }

    public List<TeacherListLeave> getListLate() {
        return listLate;
    }

    public void setListLate(List<TeacherListLeave> listLate) {
        this.listLate = listLate;
    }

    public List<TeacherListLeave> getListIsLeave() {
        return listIsLeave;
    }

    public void setListIsLeave(List<TeacherListLeave> listIsLeave) {
        this.listIsLeave = listIsLeave;
    }

    public int getAbsenceCount() {
        return absenceCount;
    }

    public void setAbsenceCount(int absenceCount) {
        this.absenceCount = absenceCount;
    }
}
