/*
 * Holds one child list entry with an id, a name, a sex, an age and a photo URL, all as Strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MyBaby_SC_2
{
  /**
   * id is the one field here that MyBabyDetails_SC_2 lacks; the other four fields appear in both
   * classes.
   */
  private String id;
  private String name;
  private String sex;
  private String age;
  private String photoUrl;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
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

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }
}
