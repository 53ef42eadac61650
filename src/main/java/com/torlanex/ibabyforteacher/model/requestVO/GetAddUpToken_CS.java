/*
 * Token request built from a key, a type string and the session id; each value is set separately
 * and not read back here.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GetAddUpToken_CS {

    private String key;
    private String sessionId;
    private String type;

    public void setKey(String key) {
        this.key = key;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
