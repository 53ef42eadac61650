/*
 * A write-only holder of classId, sessionId and yearMonth. yearMonth is a string, so its format is
 * fixed by the caller, not here.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class BabyAttendance_Month_CS {

    private String classId;
    private String sessionId;
    private String yearMonth;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
