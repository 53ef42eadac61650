/*
 * Holds awardUrl, name, sessionId and teacherId through setters. awardUrl is a plain string with
 * no check on its form, and no field is read here.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Awards_T_InfoAdd_CS {

    private String awardUrl;
    private String name;
    private String sessionId;
    private String teacherId;

    public void setAwardUrl(String awardUrl) {
        this.awardUrl = awardUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
