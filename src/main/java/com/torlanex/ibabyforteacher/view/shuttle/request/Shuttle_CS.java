/*
 * Request body for a new shuttle entry: nine string fields covering the sender, the student and
 * the student's class, a description and an image key. Each field is set through its own setter,
 * and nothing is read back. Any field left unset stays null. The student id, student name, class
 * id and class name are the same four values ShuttleStudentInfo carries, so they can be copied
 * across field by field.
 */
package com.torlanex.ibabyforteacher.view.shuttle.request;

@SuppressWarnings("unused")
public class Shuttle_CS {

    private String description;
    private String imageKey;
    private String sendUserId;
    private String sendUserName;
    private String sessionId;
    private String studentClassId;
    private String studentClassName;
    private String studentId;
    private String studentName;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentClassId(String studentClassId) {
        this.studentClassId = studentClassId;
    }

    public void setStudentClassName(String studentClassName) {
        this.studentClassName = studentClassName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
