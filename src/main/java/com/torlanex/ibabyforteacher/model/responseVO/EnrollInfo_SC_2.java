/*
 * Holds seven independent strings for one enrollment record (start and end time, requirement,
 * number, phone, comment and content), with plain getters and setters and no formatting or checks.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class EnrollInfo_SC_2 {

    /**
     * Start and end times stay as text; nothing here parses them or checks their order.
     */
    private String startTime;
    private String endTime;
    private String requirement;
    /**
     * Kept as a String, so a count arrives as text; convert it with care, since it may be null or
     * non-numeric.
     */
    private String number;
    private String phone;
    private String comment;
    private String content;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
