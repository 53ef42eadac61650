/*
 * One liking user, as userId and userName; ClassDynamic_SC and ClassDynamicDetail_SC both use it
 * for likeList. The no-argument constructor leaves both fields null, and the other fills them
 * directly.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

import java.io.Serializable;

public class ClassDynamicFavort_SC implements Serializable
{
  private String userId;
  private String userName;

  public ClassDynamicFavort_SC() {
  }

  public ClassDynamicFavort_SC(String userId, String userName) {
    this.userId = userId;
    this.userName = userName;
  }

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
