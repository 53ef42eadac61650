/*
 * A write-only holder of classDailyId, sessionId and userId, each set through its own setter.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClassDailyDeleteLike_CS {

    private String classDailyId;
    private String sessionId;
    private String userId;

    public void setClassDailyId(String classDailyId) {
        this.classDailyId = classDailyId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
