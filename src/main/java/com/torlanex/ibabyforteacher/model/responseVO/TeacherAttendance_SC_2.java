/*
 * Holds a teacher's name, photo URL and sex, an attendanceDaysSum, a float probability and a list
 * of TeacherLeaveDetails entries, each with its own date, status and isLeave Strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class TeacherAttendance_SC_2
{
  private String teacherName;
  private String photoUrl;
  private String sex;
  /**
   * attendanceDaysSum is a String, so any numeric use needs a parse first, and Integer.parseInt
   * throws NumberFormatException when the text is not a valid integer.
   */
  private String attendanceDaysSum;
  /**
   * probability is a primitive float, so it reads as 0.0 when not set, and the class does not
   * restrict its range.
   */
  private float probability;
  private List<TeacherLeaveDetails> listAttendance;

  public String getTeacherName() {
    return this.teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getSex() {
    return this.sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public String getAttendanceDaysSum() {
    return this.attendanceDaysSum;
  }

  public void setAttendanceDaysSum(String attendanceDaysSum) {
    this.attendanceDaysSum = attendanceDaysSum;
  }

  public float getProbability() {
    return this.probability;
  }

  public void setProbability(float probability) {
    this.probability = probability;
  }

  public List<TeacherLeaveDetails> getListAttendance() {
    return this.listAttendance;
  }

  public void setListAttendance(List<TeacherLeaveDetails> listAttendance) {
    this.listAttendance = listAttendance;
  }
}
