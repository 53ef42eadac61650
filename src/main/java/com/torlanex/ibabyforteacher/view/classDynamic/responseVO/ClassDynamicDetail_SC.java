/*
 * Holds isCollect as a String, commentCount as an int that is 0 when unset, and a likeList of
 * ClassDynamicFavort_SC. It is not Serializable, so it cannot go into a Bundle through
 * putSerializable.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

import java.util.List;

public class ClassDynamicDetail_SC
{
  private String isCollect;
  private int commentCount;
  private List<ClassDynamicFavort_SC> likeList;

  public String getIsCollect() {
    return this.isCollect;
  }

  public void setIsCollect(String isCollect) {
    this.isCollect = isCollect;
  }

  public int getCommentCount() {
    return this.commentCount;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  public List<ClassDynamicFavort_SC> getLikeList() {
    return this.likeList;
  }

  public void setLikeList(List<ClassDynamicFavort_SC> likeList) {
    this.likeList = likeList;
  }
}
