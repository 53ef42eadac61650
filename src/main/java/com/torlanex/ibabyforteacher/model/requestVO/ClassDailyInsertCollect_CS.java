/*
 * Holds collectedId, sessionId, type and userId through setters. It has the fields of
 * ClassDailyDeleteCollect_CS plus a type string.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClassDailyInsertCollect_CS {

    private String collectedId;
    private String sessionId;
    private String type;
    private String userId;

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
