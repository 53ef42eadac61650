/*
 * Request body for a baby's pickup contacts, carrying the session id and the student id; a plain
 * bean with no checks or logic.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

/**
 * 请求宝贝的接送人（亲属）列表。
 */
public class KinsfolkMessage_CS {
    private String sessionId;
    private String studentId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
