/*
 * Gathers card, id, schoolId, sessionId and type through setters. All five are strings and
 * write-only, and any field left unset stays null.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AttendanceCard_CS {

    private String card;
    private String id;
    private String schoolId;
    private String sessionId;
    private String type;

    public void setCard(String card) {
        this.card = card;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
