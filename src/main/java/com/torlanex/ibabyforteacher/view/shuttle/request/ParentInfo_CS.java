/*
 * Request body of a session id and a student id; the fields are set through setters and never read
 * back here.
 */
package com.torlanex.ibabyforteacher.view.shuttle.request;

@SuppressWarnings("unused")
public class ParentInfo_CS {

    private String sessionId;
    private String studentId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
