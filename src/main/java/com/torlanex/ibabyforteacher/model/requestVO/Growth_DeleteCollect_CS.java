/*
 * Un-collect request for a growth item: collectedId names the item, and a studentId, a userId and
 * the session id go with it. Its fields match GrowthInsertCollect_CS minus the type string.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Growth_DeleteCollect_CS {

    private String collectedId;
    private String sessionId;
    private String studentId;
    private String userId;

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
