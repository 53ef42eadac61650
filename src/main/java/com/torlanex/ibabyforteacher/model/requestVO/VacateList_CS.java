/*
 * Write-only holder for two text values; the date is kept as text with no parsing.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class VacateList_CS {

    private String leaveDate;
    private String sessionId;

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
