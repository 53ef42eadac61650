/*
 * Write-only holder for four text values set through plain setters that store arguments unchanged.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SeeTVacateComfirm_CS {

    private String feedback;
    private String sessionId;
    /**
     * Text rather than an int or enum, so any string is accepted without checks.
     */
    private String status;
    private String tealeaveId;

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTealeaveId(String tealeaveId) {
        this.tealeaveId = tealeaveId;
    }
}
