/*
 * Write-only holder for thirteen text values, each with a setter that assigns its argument
 * directly; no member of the class reads the fields.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Parent_T_Info_UpCS {

    private String advantages;
    /**
     * Stored as text with no date parsing, so any string, including an empty one, is kept
     * unchanged.
     */
    private String birthday;
    private String city;
    private String county;
    /**
     * This and jobId and titleId are Strings, not ints, so ids pass through as text exactly as
     * supplied.
     */
    private String degreeId;
    private String introduction;
    private String jobId;
    private String name;
    /**
     * Stored as given; the setter does not check that the text is a well-formed address.
     */
    private String photoUrl;
    private String province;
    private String sessionId;
    private String sex;
    private String titleId;

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDegreeId(String degreeId) {
        this.degreeId = degreeId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
