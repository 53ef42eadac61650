/*
 * Write-only holder for two text values set through plain setters; unset ones stay null.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Teacher_Info_CS {

    private String sessionId;
    private String userId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
