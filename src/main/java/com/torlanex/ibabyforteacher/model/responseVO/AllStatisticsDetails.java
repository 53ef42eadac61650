/*
 * Holds school-wide attendance figures: four category counts, a total, a float ratio and a
 * per-grade list of GradeList entries. Every field is a plain value set from outside. No method
 * derives totalAllCount from the four counts, or probabilityAll from any of them, so a caller that
 * changes one must set the others itself.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class AllStatisticsDetails {
    private int leaveAllCount;
    private int absenceAllCount;
    private int attendanceAllCount;
    private int sickLeaveAllCount;
    private int totalAllCount;
    /**
     * A float with no range check. Whether it holds a fraction or a percentage is decided by the
     * code that sets it.
     */
    private float probabilityAll;
    private List<GradeList> gradeList;

    public float getProbabilityAll() {
        return probabilityAll;
    }

    public void setProbabilityAll(float probabilityAll) {
        this.probabilityAll = probabilityAll;
    }

    public int getLeaveAllCount() {
        return leaveAllCount;
    }

    public void setLeaveAllCount(int leaveAllCount) {
        this.leaveAllCount = leaveAllCount;
    }

    public int getAbsenceAllCount() {
        return absenceAllCount;
    }

    public void setAbsenceAllCount(int absenceAllCount) {
        this.absenceAllCount = absenceAllCount;
    }

    public int getAttendanceAllCount() {
        return attendanceAllCount;
    }

    public void setAttendanceAllCount(int attendanceAllCount) {
        this.attendanceAllCount = attendanceAllCount;
    }

    public int getSickLeaveAllCount() {
        return sickLeaveAllCount;
    }

    public void setSickLeaveAllCount(int sickLeaveAllCount) {
        this.sickLeaveAllCount = sickLeaveAllCount;
    }

    public int getTotalAllCount() {
        return totalAllCount;
    }

    public void setTotalAllCount(int totalAllCount) {
        this.totalAllCount = totalAllCount;
    }

    public List<GradeList> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeList> gradeList) {
        this.gradeList = gradeList;
    }
}
