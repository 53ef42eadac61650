/*
 * A write-only holder of a confessId and a sessionId, set through two setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class BabyConfirm_CS {

    private String confessId;
    private String sessionId;

    public void setConfessId(String confessId) {
        this.confessId = confessId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
