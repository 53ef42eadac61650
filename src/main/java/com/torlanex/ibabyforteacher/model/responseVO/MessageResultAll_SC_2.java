/*
 * Carries six counts, all as Strings, in two groups of like, comment and collect values:
 * likeCount, commCount and collcetCount, then likeNum, commentNum and collectNum.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MessageResultAll_SC_2
{
  /**
   * Each value is a String, so any arithmetic on it needs a parse first, and a value never set
   * stays null rather than zero.
   */
  private String likeCount;
  private String commCount;
  private String collcetCount;
  private String likeNum;
  private String commentNum;
  private String collectNum;

  public String getLikeCount() {
    return this.likeCount;
  }

  public void setLikeCount(String likeCount) {
    this.likeCount = likeCount;
  }

  public String getCommCount() {
    return this.commCount;
  }

  public void setCommCount(String commCount) {
    this.commCount = commCount;
  }

  public String getCollcetCount() {
    return this.collcetCount;
  }

  public void setCollcetCount(String collcetCount) {
    this.collcetCount = collcetCount;
  }

  public String getLikeNum() {
    return this.likeNum;
  }

  public void setLikeNum(String likeNum) {
    this.likeNum = likeNum;
  }

  public String getCommentNum() {
    return this.commentNum;
  }

  public void setCommentNum(String commentNum) {
    this.commentNum = commentNum;
  }

  public String getCollectNum() {
    return this.collectNum;
  }

  public void setCollectNum(String collectNum) {
    this.collectNum = collectNum;
  }
}
