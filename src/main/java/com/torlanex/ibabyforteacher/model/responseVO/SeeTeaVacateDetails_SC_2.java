/*
 * Holds one leave detail as ten String values, each stored and returned unchanged by its getter
 * and setter with no parsing or validation; SeeTeaVacateDetails_SC carries one instance in its
 * object field.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class SeeTeaVacateDetails_SC_2
{
  private String teacherName;
  private String typeId;
  /**
   * startDate and endDate each have a separate type field beside them, so a reader needs both
   * values of a pair. The class keeps no rule that the end follows the start, and any unset field
   * reads as null.
   */
  private String startDate;
  private String startDateType;
  private String endDate;
  private String endDateType;
  private String publishTime;
  private String content;
  /**
   * feedback and status are independent Strings, and nothing here ties a status value to whether
   * feedback is present.
   */
  private String feedback;
  private String status;

  public String getTeacherName() {
    return this.teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getTypeId() {
    return this.typeId;
  }

  public void setTypeId(String typeId) {
    this.typeId = typeId;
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

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getFeedback() {
    return this.feedback;
  }

  public void setFeedback(String feedback) {
    this.feedback = feedback;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
