/*
 * A write-only holder of a collectedId and a sessionId. Both stay null until their setters are
 * called.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AddCollectKnowledge_CS {

    private String collectedId;
    private String sessionId;

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
