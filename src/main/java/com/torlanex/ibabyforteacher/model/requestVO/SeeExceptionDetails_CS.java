/*
 * Write-only holder for six text values; every setter stores its argument directly and nothing in
 * the class reads them.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SeeExceptionDetails_CS {

    /**
     * This and statusType are Strings with no check, so any text, including values the receiver
     * may not expect, is stored unchanged.
     */
    private String checkType;
    private String classId;
    /**
     * Kept as text, not a date type, so no format is enforced here.
     */
    private String dateDay;
    private String schoolId;
    private String sessionId;
    private String statusType;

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

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }
}
