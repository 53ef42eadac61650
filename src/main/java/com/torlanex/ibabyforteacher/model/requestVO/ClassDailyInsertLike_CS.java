/*
 * Holds classDailyId, sessionId, userId and userType through setters. It has the fields of
 * ClassDailyDeleteLike_CS plus a userType string.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClassDailyInsertLike_CS {

    private String classDailyId;
    private String sessionId;
    private String userId;
    private String userType;

    public void setClassDailyId(String classDailyId) {
        this.classDailyId = classDailyId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
