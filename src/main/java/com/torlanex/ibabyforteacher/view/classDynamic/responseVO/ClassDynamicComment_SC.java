/*
 * Holds one comment record, with a getter and setter per field and no logic. It is Serializable
 * without a serialVersionUID, so Java computes one from the class shape; adding or removing fields
 * makes copies serialized earlier fail to deserialize.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

import java.io.Serializable;

public class ClassDynamicComment_SC implements Serializable
{
  private String id;
  private String floorId;
  /**
   * replyId, replyUserId and replyUserName stay null unless set, so code that builds reply text
   * must check them.
   */
  private String replyId;
  private String replyUserId;
  private String replyUserName;
  private String authorId;
  private String authorName;
  private String authorType;
  private String authorUrl;
  private String content;
  /**
   * A primitive long, so it is 0 when never set, while every String field is null.
   */
  private long submitTime;
  /**
   * A String, not a boolean, so compare it as text.
   */
  private String visible;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getFloorId() {
    return this.floorId;
  }

  public void setFloorId(String floorId) {
    this.floorId = floorId;
  }

  public String getReplyId() {
    return this.replyId;
  }

  public void setReplyId(String replyId) {
    this.replyId = replyId;
  }

  public String getReplyUserId() {
    return this.replyUserId;
  }

  public void setReplyUserId(String replyUserId) {
    this.replyUserId = replyUserId;
  }

  public String getReplyUserName() {
    return this.replyUserName;
  }

  public void setReplyUserName(String replyUserName) {
    this.replyUserName = replyUserName;
  }

  public String getAuthorId() {
    return this.authorId;
  }

  public void setAuthorId(String authorId) {
    this.authorId = authorId;
  }

  public String getAuthorName() {
    return this.authorName;
  }

  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  public String getAuthorType() {
    return this.authorType;
  }

  public void setAuthorType(String authorType) {
    this.authorType = authorType;
  }

  public String getAuthorUrl() {
    return this.authorUrl;
  }

  public void setAuthorUrl(String authorUrl) {
    this.authorUrl = authorUrl;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public long getSubmitTime() {
    return this.submitTime;
  }

  public void setSubmitTime(long submitTime) {
    this.submitTime = submitTime;
  }

  public String getVisible() {
    return this.visible;
  }

  public void setVisible(String visible) {
    this.visible = visible;
  }
}
