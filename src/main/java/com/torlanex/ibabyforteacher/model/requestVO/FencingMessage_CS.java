/*
 * Request holding a fence id, a type string and the session id, each set through its own setter
 * and not readable from this class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FencingMessage_CS {

    private String id;
    private String sessionId;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
