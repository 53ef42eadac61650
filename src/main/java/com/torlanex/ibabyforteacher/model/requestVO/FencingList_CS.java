/*
 * Fence list request filtered by a user id and a type string and sent with the session id; the
 * fields stay null until set.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FencingList_CS {

    private String sessionId;
    private String type;
    private String userId;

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
