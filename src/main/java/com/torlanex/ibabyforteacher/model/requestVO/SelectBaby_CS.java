/*
 * Write-only holder for two text values set through plain setters; unset ones stay null.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SelectBaby_CS {

    private String sessionId;
    private String teacherId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
