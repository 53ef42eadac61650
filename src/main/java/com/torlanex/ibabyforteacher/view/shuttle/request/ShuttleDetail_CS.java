/*
 * Holds the same two fields as the revoke and remind requests, a session id and a shuttle agency
 * id, set through setters only.
 */
package com.torlanex.ibabyforteacher.view.shuttle.request;

@SuppressWarnings("unused")
public class ShuttleDetail_CS {

    private String sessionId;
    private String shuttleAgencyId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShuttleAgencyId(String shuttleAgencyId) {
        this.shuttleAgencyId = shuttleAgencyId;
    }
}
