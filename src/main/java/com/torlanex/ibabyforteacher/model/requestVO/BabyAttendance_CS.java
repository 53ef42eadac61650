/*
 * A write-only holder of classId, dateDay and sessionId. The day is a string formatted by the
 * caller.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class BabyAttendance_CS {

    private String classId;
    private String dateDay;
    private String sessionId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
