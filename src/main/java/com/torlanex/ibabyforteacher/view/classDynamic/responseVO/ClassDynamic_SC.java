/*
 * Holds author fields, className, content, date, visible, commentFlag and commentCount, plus lists
 * of files, likes and comments. It is Serializable, and so is each list element type
 * (ClassDynamicFile_SC, ClassDynamicFavort_SC, ClassDynamicComment_SC), so a whole record with its
 * lists can be serialized as long as the list implementations are. Getters return the stored lists
 * themselves, so edits through them change this object.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

import java.io.Serializable;
import java.util.List;

public class ClassDynamic_SC implements Serializable
{
  private String id;
  private String authorId;
  private String author;
  private String authorUrl;
  private String userType;
  private String className;
  private String content;
  /**
   * A primitive long, so it is 0 when never set.
   */
  private long date;
  private String visible;
  private String commentFlag;
  /**
   * Stored apart from commentList and not computed from it.
   */
  private int commentCount;
  /**
   * Each list is null until set, so check for null before iterating.
   */
  private List<ClassDynamicFile_SC> fileList;
  private List<ClassDynamicFavort_SC> likeList;
  private List<ClassDynamicComment_SC> commentList;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getAuthorId() {
    return this.authorId;
  }

  public void setAuthorId(String authorId) {
    this.authorId = authorId;
  }

  public String getAuthor() {
    return this.author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getAuthorUrl() {
    return this.authorUrl;
  }

  public void setAuthorUrl(String authorUrl) {
    this.authorUrl = authorUrl;
  }

  public String getUserType() {
    return this.userType;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public long getDate() {
    return this.date;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public String getVisible() {
    return this.visible;
  }

  public void setVisible(String visible) {
    this.visible = visible;
  }

  public String getCommentFlag() {
    return this.commentFlag;
  }

  public void setCommentFlag(String commentFlag) {
    this.commentFlag = commentFlag;
  }

  public int getCommentCount() {
    return this.commentCount;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  public List<ClassDynamicFile_SC> getFileList() {
    return this.fileList;
  }

  public void setFileList(List<ClassDynamicFile_SC> fileList) {
    this.fileList = fileList;
  }

  public List<ClassDynamicFavort_SC> getLikeList() {
    return this.likeList;
  }

  public void setLikeList(List<ClassDynamicFavort_SC> likeList) {
    this.likeList = likeList;
  }

  public List<ClassDynamicComment_SC> getCommentList() {
    return this.commentList;
  }

  public void setCommentList(List<ClassDynamicComment_SC> commentList) {
    this.commentList = commentList;
  }
}
