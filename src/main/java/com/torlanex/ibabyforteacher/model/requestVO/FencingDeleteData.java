/*
 * Delete request for a fence, giving its id and the session id as write-only strings.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FencingDeleteData {

    private String id;
    private String sessionId;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
