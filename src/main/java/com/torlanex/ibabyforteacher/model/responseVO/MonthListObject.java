/*
 * Holds one student's monthly figures: id, name, photo URL, a count, and day counts for
 * attendance, leave, sick leave and absence.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MonthListObject
{
  /**
   * The day counts and count are float, so fractional values such as 0.5 can be stored; an unset
   * one reads as 0, the same as a real zero.
   */
  private float absenceDays;
  private float attendanceDays;
  private float count;
  private float leaveDays;
  /**
   * photoUrl, studentId and studentName have no initializer and stay null until set.
   */
  private String photoUrl;
  private float sickLeaveDays;
  private String studentId;
  private String studentName;

  public float getCount() {
    return this.count;
  }

  public void setCount(float count) {
    this.count = count;
  }

  public String getStudentId() {
    return this.studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

  public float getSickLeaveDays() {
    return this.sickLeaveDays;
  }

  public void setSickLeaveDays(float sickLeaveDays) {
    this.sickLeaveDays = sickLeaveDays;
  }

  public float getAbsenceDays() {
    return this.absenceDays;
  }

  public void setAbsenceDays(float absenceDays) {
    this.absenceDays = absenceDays;
  }

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public float getAttendanceDays() {
    return this.attendanceDays;
  }

  public void setAttendanceDays(float attendanceDays) {
    this.attendanceDays = attendanceDays;
  }

  public float getLeaveDays() {
    return this.leaveDays;
  }

  public void setLeaveDays(float leaveDays) {
    this.leaveDays = leaveDays;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }
}
