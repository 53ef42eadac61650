/*
 * Holds three Strings for one entry, babyUrl, studentName and signId, each with a plain getter and
 * setter and each null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActJoinInfo_T_SC_4 {

    private String babyUrl;
    private String studentName;
    /**
     * Kept as a String, so no numeric parsing or range check happens here.
     */
    private String signId;

    public String getBabyUrl() {
        return babyUrl;
    }

    public void setBabyUrl(String babyUrl) {
        this.babyUrl = babyUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }
}
