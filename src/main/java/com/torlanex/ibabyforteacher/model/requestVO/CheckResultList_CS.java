/*
 * Gathers checkResult, checkType, classId, dateDay, schoolId and sessionId through setters, all
 * strings and all write-only. Fields left unset stay null, so an instance carries only what the
 * caller filled.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class CheckResultList_CS {

    private String checkResult;
    private String checkType;
    private String classId;
    private String dateDay;
    private String schoolId;
    private String sessionId;

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
