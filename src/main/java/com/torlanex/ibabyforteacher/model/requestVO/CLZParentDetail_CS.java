/*
 * Holds classId, schoolId, sessionId and useType through setters. useType is a string, so any
 * value the caller passes is kept unchecked.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class CLZParentDetail_CS {

    private String classId;
    private String schoolId;
    private String sessionId;
    private String useType;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
