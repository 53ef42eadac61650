/*
 * Mutable request holder for looking up one leave's details by student or teacher leave id, with
 * the session id; its fields match the cancel request.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class VacateDetails_CS {

    private String sessionId;
    /**
     * Each id stays null until its setter runs, and no check here ties the two ids together.
     */
    private String stuleaveId;
    private String tealeaveId;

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

    public String getTealeaveId() {
        return tealeaveId;
    }

    public void setTealeaveId(String tealeaveId) {
        this.tealeaveId = tealeaveId;
    }
}
