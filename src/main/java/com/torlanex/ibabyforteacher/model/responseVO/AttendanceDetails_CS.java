/*
 * Holds three Strings, sessionId, studentId and dateDay, with plain getters and setters; unlike
 * its _SC neighbours it has no code or message fields.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AttendanceDetails_CS {

    private String sessionId;
    private String studentId;
    private String dateDay;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getDateDay() {
        return dateDay;
    }

    /**
     * dateDay is stored as given; no format check or parsing happens here.
     */
    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }
}
