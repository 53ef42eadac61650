/*
 * Removal request carrying a fence id, the session id and a terminalid, all plain strings that are
 * set one at a time.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FencingDeleteBaby_CS {

    private String id;
    private String sessionId;
    private String terminalid;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }
}
