/*
 * Plain holder for thirteen String fields describing a school: name, logo and site URLs,
 * attribute, level, location, contact name and phone, enrolment status, three counts and an
 * introduction. Each field has a getter and setter that store and return it unchanged.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class SchoolIndex_SC_2
{
  private String name;
  private String logoUrl;
  private String url;
  private String attribute;
  private String level;
  private String location;
  /**
   * Contact name and phone are separate Strings, and no link between them is enforced.
   */
  private String linkman;
  private String linkphone;
  /**
   * Enrolment status is a String with no fixed set of values checked here.
   */
  private String enrollStatus;
  /**
   * The three counts are Strings, not numbers, so arithmetic needs parsing. For example,
   * Integer.parseInt("12") gives 12, while null or non-digit text throws NumberFormatException.
   */
  private String classCount;
  private String studentCount;
  private String teacherCount;
  private String introduction;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getLogoUrl() {
    return this.logoUrl;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getAttribute() {
    return this.attribute;
  }

  public void setAttribute(String attribute) {
    this.attribute = attribute;
  }

  public String getLevel() {
    return this.level;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public String getLocation() {
    return this.location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getLinkman() {
    return this.linkman;
  }

  public void setLinkman(String linkman) {
    this.linkman = linkman;
  }

  public String getLinkphone() {
    return this.linkphone;
  }

  public void setLinkphone(String linkphone) {
    this.linkphone = linkphone;
  }

  public String getEnrollStatus() {
    return this.enrollStatus;
  }

  public void setEnrollStatus(String enrollStatus) {
    this.enrollStatus = enrollStatus;
  }

  public String getClassCount() {
    return this.classCount;
  }

  public void setClassCount(String classCount) {
    this.classCount = classCount;
  }

  public String getStudentCount() {
    return this.studentCount;
  }

  public void setStudentCount(String studentCount) {
    this.studentCount = studentCount;
  }

  public String getTeacherCount() {
    return this.teacherCount;
  }

  public void setTeacherCount(String teacherCount) {
    this.teacherCount = teacherCount;
  }

  public String getIntroduction() {
    return this.introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }
}
