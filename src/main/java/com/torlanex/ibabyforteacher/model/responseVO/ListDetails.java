/*
 * Holds the text details of one student entry: id, name, class name, photo URL and sex. Each is
 * stored and returned unchanged by its accessor pair, with null for any value never set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ListDetails
{
  private String studentId;
  private String studentName;
  private String className;
  private String photoUrl;
  /**
   * Sex is free text; the class does not restrict it to any set of values.
   */
  private String sex;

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

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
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
}
