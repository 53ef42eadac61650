/*
 * Holds one student's monthly attendance breakdown: a count, four day tallies by category, and the
 * student's id, name and photo address. All tallies are float, so they can hold half days such as
 * 0.5. None is checked against count, so a row whose four tallies do not add up to count is stored
 * as given.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabyAttendance_Month_SC_3 {

    private float count;
    private float attendanceDays;
    private float absenceDays;
    private float sickLeaveDays;
    private float leaveDays;
    /**
     * The identity fields are Strings with no null check, and an unset photoUrl stays null.
     */
    private String studentId;
    private String studentName;
    private String photoUrl;


    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(float attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public float getAbsenceDays() {
        return absenceDays;
    }

    public void setAbsenceDays(float absenceDays) {
        this.absenceDays = absenceDays;
    }

    public float getSickLeaveDays() {
        return sickLeaveDays;
    }

    public void setSickLeaveDays(float sickLeaveDays) {
        this.sickLeaveDays = sickLeaveDays;
    }

    public float getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(float leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
