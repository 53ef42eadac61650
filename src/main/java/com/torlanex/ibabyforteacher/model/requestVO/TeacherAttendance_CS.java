/*
 * Write-only holder for three text values set through plain setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class TeacherAttendance_CS {

    private String sessionId;
    private String teacherId;
    /**
     * Stored as text without parsing, so the month format is whatever the caller supplies.
     */
    private String yearMonth;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
