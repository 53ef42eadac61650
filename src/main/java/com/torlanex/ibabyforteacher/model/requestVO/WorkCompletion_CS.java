/*
 * Write-only holder for three text values, each assigned by its setter without checks and never
 * read in the class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class WorkCompletion_CS {

    private String classId;
    private String id;
    private String sessionId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
