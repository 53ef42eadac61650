/*
 * Plain holder for thirteen String profile fields, covering an id, a session id, personal details,
 * contact, role, region and an introduction. Each field has one getter and one setter and there is
 * no logic.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ParentInfo_SC_2
{
  private String id;
  /**
   * The session id is carried alongside the profile; nothing here ties it to the id field.
   */
  private String sessionId;
  private String name;
  private String sex;
  /**
   * Age and birthday are stored separately as Strings. Neither is derived from the other, so they
   * can disagree.
   */
  private String age;
  private String birthday;
  private String photoUrl;
  private String phone;
  private String roleName;
  /**
   * Province, city and county are three independent Strings, with no check that they belong
   * together.
   */
  private String province;
  private String city;
  private String county;
  private String introduction;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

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

  public String getBirthday() {
    return this.birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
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

  public String getRoleName() {
    return this.roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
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
}
