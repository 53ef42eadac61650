/*
 * Holds id, sessionId and teacherId through setters. There are no getters, so nothing here reads
 * the fields.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class BabyCommentDetails_CS {

    private String id;
    private String sessionId;
    private String teacherId;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
