/*
 * Same userId and userName pair as ClassDynamicFavort_SC, but not Serializable and with only the
 * default constructor.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

public class ClassDynamicLike_SC
{
  private String userId;
  private String userName;

  public String getUserId() {
    return this.userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
