/*
 * Holds one student's id, name, photo URL, sex and dateDay as Strings, plus a List of IllnessList
 * entries, each with a getter and setter.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class StudentList
{
  private String studentId;
  private String studentName;
  private String photoUrl;
  private String sex;
  /**
   * dateDay is stored as an unparsed String, so any date ordering or arithmetic is left to the
   * caller.
   */
  private String dateDay;
  /**
   * The list is stored and returned as the same reference, so adding to what getIllnessList
   * returns changes this object; it is null, not empty, until set.
   */
  private List<IllnessList> illnessList;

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

  public String getDateDay() {
    return this.dateDay;
  }

  public void setDateDay(String dateDay) {
    this.dateDay = dateDay;
  }

  public List<IllnessList> getIllnessList() {
    return this.illnessList;
  }

  public void setIllnessList(List<IllnessList> illnessList) {
    this.illnessList = illnessList;
  }
}
