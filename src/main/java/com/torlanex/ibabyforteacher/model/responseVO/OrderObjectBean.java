/*
 * Plain mutable holder for a record with student details, class, content, two times, two people's
 * names, a status and a list of OrderOption entries. It has no logic, so every field starts null
 * and reads back exactly as it was set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class OrderObjectBean
{
  private String studentName;
  /**
   * Sex is a String, not an enum or boolean, so nothing here checks which values are accepted.
   */
  private String studentSex;
  private String studentPhotoUrl;
  private String className;
  private String content;
  /**
   * Both time fields are unparsed Strings; any formatting, ordering or comparison is left to the
   * caller.
   */
  private String executionTime;
  private String personName;
  private String publishTime;
  private String completePerson;
  /**
   * Status is a free String with no checked set of values.
   */
  private String status;
  /**
   * Null until set, so callers iterating it should check first. The setter keeps the given list
   * itself rather than a copy.
   */
  private List<OrderOption> matterList;

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public String getStudentSex() {
    return this.studentSex;
  }

  public void setStudentSex(String studentSex) {
    this.studentSex = studentSex;
  }

  public String getStudentPhotoUrl() {
    return this.studentPhotoUrl;
  }

  public void setStudentPhotoUrl(String studentPhotoUrl) {
    this.studentPhotoUrl = studentPhotoUrl;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getExecutionTime() {
    return this.executionTime;
  }

  public void setExecutionTime(String executionTime) {
    this.executionTime = executionTime;
  }

  public String getPersonName() {
    return this.personName;
  }

  public void setPersonName(String personName) {
    this.personName = personName;
  }

  public String getPublishTime() {
    return this.publishTime;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

  public String getCompletePerson() {
    return this.completePerson;
  }

  public void setCompletePerson(String completePerson) {
    this.completePerson = completePerson;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public List<OrderOption> getMatterList() {
    return this.matterList;
  }

  public void setMatterList(List<OrderOption> matterList) {
    this.matterList = matterList;
  }
}
