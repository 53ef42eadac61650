/*
 * Write-only holder for two text values set through plain setters; unset ones stay null.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class MyBabyDetails_CS {

    private String sessionId;
    private String studentId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
