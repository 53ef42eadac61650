/*
 * Mutable request holder that names a leave to cancel by student leave id or teacher leave id,
 * together with the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class VacateCancel_CS {
    private String sessionId;
    /**
     * Both leave ids default to null, and nothing here requires that either one is set or stops
     * both from being set.
     */
    private String stuleaveId;
    private String tealeaveId;

    public String getTealeaveId() {
        return tealeaveId;
    }

    public void setTealeaveId(String tealeaveId) {
        this.tealeaveId = tealeaveId;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStuleaveId() {
        return stuleaveId;
    }

    public void setStuleaveId(String stuleaveId) {
        this.stuleaveId = stuleaveId;
    }
}
