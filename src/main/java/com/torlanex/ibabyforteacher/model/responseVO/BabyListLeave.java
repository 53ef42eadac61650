/*
 * Describes one student in a leave list by studentId, studentName, photoUrl and an int isPark, and
 * implements Serializable.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization can write a whole instance without
 * extra handling.
 */
public class BabyListLeave implements Serializable {

    private String studentId;
    private String studentName;
    private String photoUrl;
    /**
     * An int, so it reads 0 until set; no range is enforced, so any int value is accepted.
     */
    private int isPark;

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

    public int getIsPark() {
        return isPark;
    }

    public void setIsPark(int isPark) {
        this.isPark = isPark;
    }
}
