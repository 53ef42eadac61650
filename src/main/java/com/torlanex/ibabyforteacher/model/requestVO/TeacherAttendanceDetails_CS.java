/*
 * Write-only holder for three text values set through plain setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class TeacherAttendanceDetails_CS {

    /**
     * Plain text, so any day format the caller uses is stored unchanged.
     */
    private String dateDay;
    private String sessionId;
    private String teacherId;

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
