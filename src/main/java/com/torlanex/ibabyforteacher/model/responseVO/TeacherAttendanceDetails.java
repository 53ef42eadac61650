/*
 * Plain holder for one attendance record: a leave status, absence and attendance figures kept as
 * strings, a leave record ID, and start and end detail objects, each read and written only through
 * its own getter and setter with no checks or conversion.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

/**
 * 考勤信息集合
 */
public class TeacherAttendanceDetails {

    private String leaveStatus;

    private String absenceDays;   // 缺勤数据
    private String attendanceDays;   // 出勤数据

    private String leaveId;   //  请假记录ID

    /**
     * Start and end details are separate objects; either stays null unless its setter is called.
     */
    private MapStart mapStart;
    private MapEnd mapEnd;

    public MapEnd getMapEnd() {
        return mapEnd;
    }

    public void setMapEnd(MapEnd mapEnd) {
        this.mapEnd = mapEnd;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getAbsenceDays() {
        return absenceDays;
    }

    public void setAbsenceDays(String absenceDays) {
        this.absenceDays = absenceDays;
    }

    public String getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(String attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public MapStart getMapStart() {
        return mapStart;
    }

    public void setMapStart(MapStart mapStart) {
        this.mapStart = mapStart;
    }
}
