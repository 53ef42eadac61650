/*
 * Holds one row of a leave list as ten String fields, each kept and handed back unchanged by its
 * getter and setter; SeeTeaVacateList_SC collects these rows in its object list.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class SeeTeaVacateList_SC_2
{
  /**
   * teaLeaveId is kept as a String, so comparing two rows by it needs equals rather than ==. The
   * class declares no equals or hashCode of its own, so two row objects compare by identity.
   */
  private String teaLeaveId;
  private String teacherName;
  private String teacherPhotoUrl;
  /**
   * Unlike SeeTeaVacateDetails_SC_2, this row carries teaLeaveId and teacherPhotoUrl but no
   * content or feedback, so those values are not available from a list row.
   */
  private String leaveType;
  private String startDate;
  private String startDateType;
  private String endDate;
  private String endDateType;
  private String publishTime;
  private String status;

  public String getTeaLeaveId() {
    return this.teaLeaveId;
  }

  public void setTeaLeaveId(String teaLeaveId) {
    this.teaLeaveId = teaLeaveId;
  }

  public String getTeacherName() {
    return this.teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getTeacherPhotoUrl() {
    return this.teacherPhotoUrl;
  }

  public void setTeacherPhotoUrl(String teacherPhotoUrl) {
    this.teacherPhotoUrl = teacherPhotoUrl;
  }

  public String getLeaveType() {
    return this.leaveType;
  }

  public void setLeaveType(String leaveType) {
    this.leaveType = leaveType;
  }

  public String getStartDate() {
    return this.startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getStartDateType() {
    return this.startDateType;
  }

  public void setStartDateType(String startDateType) {
    this.startDateType = startDateType;
  }

  public String getEndDate() {
    return this.endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getEndDateType() {
    return this.endDateType;
  }

  public void setEndDateType(String endDateType) {
    this.endDateType = endDateType;
  }

  public String getPublishTime() {
    return this.publishTime;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
