/*
 * Write-only holder for four text values and one list; setters assign their arguments directly and
 * nothing in the class reads the fields back.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class VacateAdd_CS {

    private String content;
    private String leaveId;
    /**
     * The caller's list reference is kept without copying, so later edits to that list show up
     * here; null is stored as null.
     */
    private List<VacateAdd_CS_2> leaveTimeList;
    /**
     * Text rather than a number, so any string is accepted unchanged.
     */
    private String leaveType;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setLeaveTimeList(List<VacateAdd_CS_2> leaveTimeList) {
        this.leaveTimeList = leaveTimeList;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
