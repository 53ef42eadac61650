/*
 * One teacher's row in the month attendance list: name, photo path and ID, a float total, a left
 * flag, integer early-leave and late tallies, and float absence and attendance counts. Fields are
 * independent and hold exactly what was set; nothing derives the total from the other counts.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeachetMonthList {

    private String teacherName; // 老师姓名
    /**
     * Float total, set independently of attendanceDays and absenceDays.
     */
    private float count;  // 总次数

    /**
     * Held as an int rather than a boolean; this class does not define which values mean the
     * teacher has left.
     */
    private int isLeave;  // 是否已离园

    private int leaveEarly;  // 累计早退次数
    private int late;  // 累计迟到次数

    /**
     * Float, unlike the int late and early-leave tallies, so this and attendanceDays can hold
     * fractional values.
     */
    private float absenceDays;  // 缺勤次数
    private float attendanceDays;   // 出勤次数

    private String photoUrl;  // 老师头像路径
    private String teacherId;  // 老师ID


    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getIsLeave() {
        return isLeave;
    }

    public void setIsLeave(int isLeave) {
        this.isLeave = isLeave;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }

    public void setLeaveEarly(int leaveEarly) {
        this.leaveEarly = leaveEarly;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public float getAbsenceDays() {
        return absenceDays;
    }

    public void setAbsenceDays(float absenceDays) {
        this.absenceDays = absenceDays;
    }

    public float getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(float attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
