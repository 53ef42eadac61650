/*
 * Holds a teacher profile as fifteen Strings: name, sex, age, photo URL and phone, a province,
 * city and county triple, an introduction, school and class names, advantages, and job, title and
 * degree names; Teacher_Info_SC carries one instance.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Teacher_Info_Data_SC
{
  private String name;
  private String sex;
  /**
   * age is a String, so arithmetic or comparison needs a parse first, and Integer.parseInt throws
   * NumberFormatException on text that is not an integer.
   */
  private String age;
  private String photoUrl;
  /**
   * phone is a String, so leading zeros and symbols are kept exactly as given.
   */
  private String phone;
  /**
   * province, city and county are separate fields with no check that they belong together, and
   * setting one leaves the other two as they were.
   */
  private String province;
  private String city;
  private String county;
  private String introduction;
  private String schoolName;
  private String className;
  private String advantages;
  /**
   * jobName, titleName and degreeName each hold text only; the class keeps no id beside any of
   * them.
   */
  private String jobName;
  private String titleName;
  private String degreeName;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSex() {
    return this.sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public String getAge() {
    return this.age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getProvince() {
    return this.province;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public String getCity() {
    return this.city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getCounty() {
    return this.county;
  }

  public void setCounty(String county) {
    this.county = county;
  }

  public String getIntroduction() {
    return this.introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public String getSchoolName() {
    return this.schoolName;
  }

  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getAdvantages() {
    return this.advantages;
  }

  public void setAdvantages(String advantages) {
    this.advantages = advantages;
  }

  public String getJobName() {
    return this.jobName;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public String getTitleName() {
    return this.titleName;
  }

  public void setTitleName(String titleName) {
    this.titleName = titleName;
  }

  public String getDegreeName() {
    return this.degreeName;
  }

  public void setDegreeName(String degreeName) {
    this.degreeName = degreeName;
  }
}
