/*
 * Toggles a fence identified by id; status is a free-form string here, and nothing checks which
 * values it takes.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FencingOpenClose_CS {

    private String id;
    private String sessionId;
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
