/*
 * Flat record of ten string fields for one student leave entry: an id, the student's name and
 * photo URL, a leave type, start and end dates each paired with a type string, a status and a
 * publish time. Every field is a String with a plain getter and setter, so no parsing, validation
 * or defaulting happens here, and each starts null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabyVacateList_SC_2 {

    private String stuLeaveId;
    private String studentName;
    private String studentPhotoUrl;
    private String leaveType;
    /**
     * Each date and its type string are stored separately; nothing here checks one against the
     * other, so a caller must set both.
     */
    private String startDate;
    private String startDateType;
    private String endDate;
    private String endDateType;
    /**
     * Status is held as raw text; any meaning of its values is decided by the code that reads it.
     */
    private String status;
    private String publishTime;

    public String getStuLeaveId() {
        return stuLeaveId;
    }

    public void setStuLeaveId(String stuLeaveId) {
        this.stuLeaveId = stuLeaveId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public void setStudentPhotoUrl(String studentPhotoUrl) {
        this.studentPhotoUrl = studentPhotoUrl;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDateType() {
        return startDateType;
    }

    public void setStartDateType(String startDateType) {
        this.startDateType = startDateType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDateType() {
        return endDateType;
    }

    public void setEndDateType(String endDateType) {
        this.endDateType = endDateType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
