/*
 * Holds attendance figures for one grade: the grade name and attendance, leave, sick-leave and
 * absence counts, all as strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class GradeList {

    private String gradeName;
    /**
     * Counts are text, so summing them needs parsing; each may be null, and nothing here checks
     * that the counts add up to any total.
     */
    private String attendanceGradeCount;
    private String leaveGradeCount;
    /**
     * Stored independently of leaveGradeCount; no relation between the two is enforced.
     */
    private String sickLeaveGradeCount;
    private String absenceGradeCount;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getAttendanceGradeCount() {
        return attendanceGradeCount;
    }

    public void setAttendanceGradeCount(String attendanceGradeCount) {
        this.attendanceGradeCount = attendanceGradeCount;
    }

    public String getLeaveGradeCount() {
        return leaveGradeCount;
    }

    public void setLeaveGradeCount(String leaveGradeCount) {
        this.leaveGradeCount = leaveGradeCount;
    }

    public String getSickLeaveGradeCount() {
        return sickLeaveGradeCount;
    }

    public void setSickLeaveGradeCount(String sickLeaveGradeCount) {
        this.sickLeaveGradeCount = sickLeaveGradeCount;
    }

    public String getAbsenceGradeCount() {
        return absenceGradeCount;
    }

    public void setAbsenceGradeCount(String absenceGradeCount) {
        this.absenceGradeCount = absenceGradeCount;
    }
}
