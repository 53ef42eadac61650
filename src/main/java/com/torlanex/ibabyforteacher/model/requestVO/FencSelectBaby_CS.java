/*
 * Request linking a fencing id and a teacher id with the session id; the three strings are set one
 * at a time and never read inside this class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FencSelectBaby_CS {

    private String fencingId;
    private String sessionId;
    private String teacherId;

    public void setFencingId(String fencingId) {
        this.fencingId = fencingId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
