/*
 * Mutable request holder pairing a confess id with the session id; both fields stay null until
 * their setters are called.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AffairsDetails_CS {
    private String confessId;
    private String sessionId;

    public String getConfessId() {
        return confessId;
    }

    public void setConfessId(String confessId) {
        this.confessId = confessId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
