/*
 * One shuttle record's details as plain getters and setters: ids, names, an image URL, a
 * description, a status and two long timestamps. It holds every field of ShuttleList_SC plus
 * sendUserName. It does not implement Parcelable, unlike the models here that do, so it cannot be
 * put into an Intent as it stands.
 */
package com.torlanex.ibabyforteacher.view.shuttle.response;

public class ShuttleDetail_SC
{
  private String shuttleAgencyId;
  private String studentId;
  private String studentName;
  private String studentClassName;
  private String sendUserName;
  private String imageKeyUrl;
  private String description;
  /**
   * Held as a String, so any comparison must be done as text, not as a number.
   */
  private String status;
  /**
   * Both timestamps are primitive longs, so an unset value reads as 0, never null. A check for a
   * missing time has to test for 0.
   */
  private long createTime;
  /**
   * Stays null until it is set, like every String field here.
   */
  private String confirmUserName;
  private long updateTime;

  public String getShuttleAgencyId() {
    return this.shuttleAgencyId;
  }

  public void setShuttleAgencyId(String shuttleAgencyId) {
    this.shuttleAgencyId = shuttleAgencyId;
  }

  public String getStudentId() {
    return this.studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public String getStudentClassName() {
    return this.studentClassName;
  }

  public void setStudentClassName(String studentClassName) {
    this.studentClassName = studentClassName;
  }

  public String getSendUserName() {
    return this.sendUserName;
  }

  public void setSendUserName(String sendUserName) {
    this.sendUserName = sendUserName;
  }

  public String getImageKeyUrl() {
    return this.imageKeyUrl;
  }

  public void setImageKeyUrl(String imageKeyUrl) {
    this.imageKeyUrl = imageKeyUrl;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public long getCreateTime() {
    return this.createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public String getConfirmUserName() {
    return this.confirmUserName;
  }

  public void setConfirmUserName(String confirmUserName) {
    this.confirmUserName = confirmUserName;
  }

  public long getUpdateTime() {
    return this.updateTime;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }
}
