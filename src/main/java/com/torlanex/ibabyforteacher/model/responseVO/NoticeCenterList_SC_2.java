/*
 * Holds one notice: an id, an int type, a title, content, an author and author id, school and
 * class names, a long date and an image URL list. It also keeps a check status with a refusal
 * reason, an unread count and a read flag. The class is Serializable, so a notice can be carried
 * whole, and both NoticeCenterDetails_SC and NoticeCenterList_SC use it as their item.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding,
 * removing or retyping a field therefore changes it, and forms serialized earlier no longer read
 * back.
 */
public class NoticeCenterList_SC_2 implements Serializable
{
  private String id;
  private int type;
  private String title;
  private String content;
  private String author;
  private String authorId;
  private String schoolName;
  private String className;
  /**
   * date is a long, not text like the date in NoticeList_SC_2, so it can be compared or sorted
   * directly.
   */
  private long date;
  /**
   * imgArr is serialized along with the notice, so the List placed here must itself be
   * serializable for writing to succeed.
   */
  private List<String> imgArr;
  private String checkStatus;
  private String refuseReason;
  private int unReadCount;
  private boolean read;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getAuthor() {
    return this.author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getAuthorId() {
    return this.authorId;
  }

  public void setAuthorId(String authorId) {
    this.authorId = authorId;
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

  public long getDate() {
    return this.date;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public List<String> getImgArr() {
    return this.imgArr;
  }

  public void setImgArr(List<String> imgArr) {
    this.imgArr = imgArr;
  }

  public String getCheckStatus() {
    return this.checkStatus;
  }

  public void setCheckStatus(String checkStatus) {
    this.checkStatus = checkStatus;
  }

  public String getRefuseReason() {
    return this.refuseReason;
  }

  public void setRefuseReason(String refuseReason) {
    this.refuseReason = refuseReason;
  }

  public int getUnReadCount() {
    return this.unReadCount;
  }

  public void setUnReadCount(int unReadCount) {
    this.unReadCount = unReadCount;
  }

  public boolean isRead() {
    return this.read;
  }

  public void setRead(boolean read) {
    this.read = read;
  }
}
