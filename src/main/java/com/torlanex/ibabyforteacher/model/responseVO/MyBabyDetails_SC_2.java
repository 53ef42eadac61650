/*
 * Holds one child's detail record, keeping the name, sex, age, photo URL, birthday, introduction,
 * school name, class name, number and location each as a String with a plain getter and setter.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MyBabyDetails_SC_2
{
  /**
   * name, sex, age and photoUrl repeat the fields of the MyBaby_SC_2 list entry, while the other
   * six fields exist only in this detail form; this class has no id field.
   */
  private String name;
  private String sex;
  /**
   * age and birthday are stored as two separate Strings, so nothing here keeps them consistent or
   * computes one from the other.
   */
  private String age;
  private String photoUrl;
  private String birthday;
  private String introduction;
  private String schoolName;
  private String className;
  private String number;
  private String location;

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

  public String getBirthday() {
    return this.birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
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

  public String getNumber() {
    return this.number;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public String getLocation() {
    return this.location;
  }

  public void setLocation(String location) {
    this.location = location;
  }
}
