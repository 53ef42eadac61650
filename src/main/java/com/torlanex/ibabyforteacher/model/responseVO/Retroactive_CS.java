/*
 * Plain holder for seven Strings: session, school, class id, class name, student id, student name
 * and a date.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Retroactive_CS
{
  /**
   * No field is checked. Ids and names are set separately, so a class id and class name, or a
   * student id and student name, can disagree.
   */
  private String sessionId;
  private String schoolId;
  private String classId;
  private String className;
  private String studentId;
  private String studentName;
  /**
   * The date is an unparsed String in whatever format the caller set.
   */
  private String date;

  public String getSessionId() {
    return this.sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getSchoolId() {
    return this.schoolId;
  }

  public void setSchoolId(String schoolId) {
    this.schoolId = schoolId;
  }

  public String getClassId() {
    return this.classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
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

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }
}
