/*
 * Request for the warning records of a fence, holding the fencing id, a record id, a type string
 * and the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FenceWarnRecords_CS {

    private String fencingId;
    private String id;
    private String sessionId;
    /**
     * The type is free text; this class enforces no set of allowed values.
     */
    private String type;

    public void setFencingId(String fencingId) {
        this.fencingId = fencingId;
    }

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
