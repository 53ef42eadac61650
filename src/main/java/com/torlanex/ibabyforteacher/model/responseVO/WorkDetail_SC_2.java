/*
 * Describes one item in detail: class and school, author and contact, type, title, content, dates,
 * two counts and one set of url fields. Every field is a String, so the object serializes with no
 * custom handling.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

/**
 * All fields are Strings, so default serialization covers them; adding a field of a
 * non-serializable type would break that.
 */
public class WorkDetail_SC_2 implements Serializable
{
  private String id;
  private String classId;
  private String className;
  private String schoolName;
  private String authorId;
  private String author;
  private String phone;
  private String photoUrl;
  private String typeId;
  private String typeName;
  private String title;
  private String content;
  /**
   * The date and finishTime below are raw text; comparing them in time order needs parsing first.
   */
  private String date;
  private String finishTime;
  /**
   * totalNum and subNum are text, so arithmetic such as totalNum minus subNum needs
   * Integer.parseInt first; that throws NumberFormatException on null or non-digit values.
   */
  private String totalNum;
  private String subNum;
  /**
   * The url, urlType, urlImg and status fields match the four fields of
   * WorkCompletionDetail_SC_2_LileList, but they are held inline, so this object carries at most
   * one such set.
   */
  private String url;
  private String urlType;
  private String urlImg;
  /**
   * status is free text with no fixed values in this class.
   */
  private String status;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getClassId() {
    return this.classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getSchoolName() {
    return this.schoolName;
  }

  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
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

  public String getTypeId() {
    return this.typeId;
  }

  public void setTypeId(String typeId) {
    this.typeId = typeId;
  }

  public String getTypeName() {
    return this.typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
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

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getFinishTime() {
    return this.finishTime;
  }

  public void setFinishTime(String finishTime) {
    this.finishTime = finishTime;
  }

  public String getTotalNum() {
    return this.totalNum;
  }

  public void setTotalNum(String totalNum) {
    this.totalNum = totalNum;
  }

  public String getSubNum() {
    return this.subNum;
  }

  public void setSubNum(String subNum) {
    this.subNum = subNum;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrlType() {
    return this.urlType;
  }

  public void setUrlType(String urlType) {
    this.urlType = urlType;
  }

  public String getUrlImg() {
    return this.urlImg;
  }

  public void setUrlImg(String urlImg) {
    this.urlImg = urlImg;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
