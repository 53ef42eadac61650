/*
 * Plain holder for eight String fields about a person: name, sex, phone, photo URL, role, two card
 * numbers and birthday.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class PickupPersonDetails
{
  private String name;
  private String sex;
  private String phone;
  private String photoUrl;
  private String roleName;
  /**
   * cardId and IDCard are separate fields with separate accessors; setting one leaves the other
   * unchanged.
   */
  private String cardId;
  /**
   * The field name starts with two capitals, and its accessors getIDCard and setIDCard must be
   * used exactly as named by any code that matches members by name.
   */
  private String IDCard;
  private String birthday;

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

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getRoleName() {
    return this.roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getCardId() {
    return this.cardId;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public String getIDCard() {
    return this.IDCard;
  }

  public void setIDCard(String IDCard) {
    this.IDCard = IDCard;
  }

  public String getBirthday() {
    return this.birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }
}
