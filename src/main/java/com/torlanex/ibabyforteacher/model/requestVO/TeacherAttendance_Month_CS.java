/*
 * Write-only holder for three text values set through plain setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class TeacherAttendance_Month_CS {

    private String schoolId;
    private String sessionId;
    /**
     * Kept as text with no parsing or validation of its month format.
     */
    private String yearMonth;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
