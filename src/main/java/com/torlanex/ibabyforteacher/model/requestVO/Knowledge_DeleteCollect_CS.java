/*
 * Un-collect request for a knowledge item given by collectedId, with the user id and the session
 * id; unlike the growth version, it has no student id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Knowledge_DeleteCollect_CS {

    private String collectedId;
    private String sessionId;
    private String userId;

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
