/*
 * Holds one profile made entirely of String fields: personal details, account, class and school
 * names, province, city and county, a photo URL, an introduction, and job, degree and title each
 * kept as an id and a name, plus isModify. It implements Serializable, so a whole instance can go
 * through Java object serialization with every non-transient field. Each setter stores its
 * argument as given, with no format check, trimming or null handling.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

public class Parent_T_Info_SC_2
  implements Serializable
{
  /**
   * birthday is a String with no format enforced, so a caller must parse it before treating it as
   * a date.
   */
  private String birthday;

  private String sex;
  private String phone;
  private String advantages;
  /**
   * Ids and names are separate fields: setting jobId, degreeId or titleId does not change jobName,
   * degreeName or titleName, so a caller changing one must keep its pair consistent itself.
   */
  private String jobId;
  private String schoolName;
  private String degreeName;
  private String titleName;
  private String jobName;
  public void setBirthday(String birthday)
  {
    this.birthday = birthday;
  }

  public void setSex(String sex) { this.sex = sex; }

  public void setPhone(String phone) { this.phone = phone; }

  public void setAdvantages(String advantages) { this.advantages = advantages; }

  public void setSchoolName(String schoolName) { this.schoolName = schoolName; }

  public void setJobId(String jobId) { this.jobId = jobId; }

  public void setTitleName(String titleName) { this.titleName = titleName; }

  public void setDegreeName(String degreeName) { this.degreeName = degreeName; }

  public void setJobName(String jobName) { this.jobName = jobName; }

  /**
   * These setters appear before the fields they write; Java lets a method use a field declared
   * anywhere in the class.
   */
  public void setCity(String city) { this.city = city; }

  public void setCounty(String county) { this.county = county; }

  public void setNickName(String nickName) { this.nickName = nickName; }

  public void setName(String name) { this.name = name; }

  public void setProvince(String province) { this.province = province; }

  public void setAccount(String account) { this.account = account; }

  public void setClassName(String className) { this.className = className; }

  public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }

  public void setDegreeId(String degreeId) { this.degreeId = degreeId; }

  public void setTitleId(String titleId) { this.titleId = titleId; }

  public void setIntroduction(String introduction) { this.introduction = introduction; }

  public String getBirthday() { return this.birthday; }

  public String getSex() { return this.sex; }

  public String getPhone() { return this.phone; }

  public String getAdvantages() { return this.advantages; }

  public String getSchoolName() { return this.schoolName; }

  public String getJobId() { return this.jobId; }

  public String getTitleName() { return this.titleName; }

  public String getDegreeName() { return this.degreeName; }

  public String getJobName() { return this.jobName; }

  public String getCity() { return this.city; }

  public String getCounty() { return this.county; }

  public String getNickName() { return this.nickName; }

  public String getName() { return this.name; }

  public String getProvince() { return this.province; }

  public String getAccount() { return this.account; }

  public String getClassName() { return this.className; }

  public String getPhotoUrl() { return this.photoUrl; }

  public String getDegreeId() { return this.degreeId; }

  public String getTitleId() { return this.titleId; }

  public String getIntroduction() { return this.introduction; }

  /**
   * Declared after the accessors that use them, these fields still start as null and are
   * serialized along with the ones above.
   */
  private String city;
  private String county;
  private String nickName;
  private String name;
  private String province;
  private String account;
  private String className;
  private String photoUrl;
  private String degreeId;
  private String titleId;
  private String introduction;
  /**
   * isModify is a String, not a boolean, so its value is compared as text and may be null.
   */
  private String isModify;

  public String getIsModify()
  {
    return this.isModify;
  }

  public void setIsModify(String isModify) {
    this.isModify = isModify;
  }
}
