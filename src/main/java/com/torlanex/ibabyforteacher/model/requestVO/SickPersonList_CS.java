/*
 * Mutable query holder that selects sick people by check type, class, day, illness and school,
 * together with the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SickPersonList_CS {

    /**
     * All six fields start null, and any field left unset is still null when read back.
     */
    private String checkType;//类别id
    private String classId;//班级id
    /**
     * Stored as a plain String; no date format is parsed or checked here, so the caller decides
     * the format.
     */
    private String dateDay;//日期
    private String illnessId;//疾病id
    private String schoolId;//学校id
    private String sessionId;//用户sessionId

    public String getIllnessId() {
        return illnessId;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
