/*
 * Write-only holder for three text values, each stored by its setter unchanged and never read
 * inside the class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class RemarkListBaby_CS {

    private String classId;
    private String sessionId;
    private String teacherId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
