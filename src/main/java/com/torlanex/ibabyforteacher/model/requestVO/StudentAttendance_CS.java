/*
 * Write-only holder for three text values set through plain setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class StudentAttendance_CS {

    private String sessionId;
    private String studentId;
    /**
     * Stored as text with no parsing, so the caller's month format passes through unchanged.
     */
    private String yearMonth;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
