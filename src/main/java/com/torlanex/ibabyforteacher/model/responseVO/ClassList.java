/*
 * Holds one class's id and name and four attendance category counts. It has no total field and
 * nothing that derives one.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ClassList {
    /**
     * The counts are plain ints that stay 0 until set, so an unset category reads the same as an
     * empty one. No getter sums them, so a caller wanting a combined figure adds the four itself,
     * for example 1 + 2 + 25 + 0 = 28.
     */
    private int leaveCount;
    private String classId;
    private int sickLeaveCount;
    private int attendanceCount;
    private String className;
    private int absenceCount;

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getSickLeaveCount() {
        return sickLeaveCount;
    }

    public void setSickLeaveCount(int sickLeaveCount) {
        this.sickLeaveCount = sickLeaveCount;
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public void setAttendanceCount(int attendanceCount) {
        this.attendanceCount = attendanceCount;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getAbsenceCount() {
        return absenceCount;
    }

    public void setAbsenceCount(int absenceCount) {
        this.absenceCount = absenceCount;
    }
}
