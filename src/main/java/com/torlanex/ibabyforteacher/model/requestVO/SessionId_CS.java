/*
 * Write-only holder for three text values; setters store arguments unchanged and nothing in the
 * class reads them.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SessionId_CS {

    private String schoolId;
    private String sessionId;
    private String userId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
