/*
 * A write-only holder of a schoolId and a sessionId, set through two setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AppUseCondition_CS {

    private String schoolId;
    private String sessionId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
