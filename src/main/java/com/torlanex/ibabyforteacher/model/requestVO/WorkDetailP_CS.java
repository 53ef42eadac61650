/*
 * Write-only holder for three text values, each assigned by its setter without checks and never
 * read in the class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class WorkDetailP_CS {

    private String id;
    private String sessionId;
    private String studentId;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
