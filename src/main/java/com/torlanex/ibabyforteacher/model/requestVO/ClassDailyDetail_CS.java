/*
 * A write-only holder of a classDailyId and a sessionId, both null until set.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClassDailyDetail_CS {

    private String classDailyId;
    private String sessionId;

    public void setClassDailyId(String classDailyId) {
        this.classDailyId = classDailyId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
