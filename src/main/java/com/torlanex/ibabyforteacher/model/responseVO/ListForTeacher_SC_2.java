/*
 * Holds one posted entry: the post id, who wrote it, which student it concerns, the text content,
 * two forms of its date and a list of attached files of type GrowthInsert_SC_2_FileList. Every
 * member is a plain stored value with a getter and setter and no derived logic. The two date
 * fields, and the name and names fields, are kept in step only by whoever fills them in.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ListForTeacher_SC_2
{
  private String id;
  private String authorId;
  private String author;
  private String authorUserType;
  private String parentRole;
  private String photoUrl;
  private String studentId;
  /**
   * name and names are separate fields; nothing here builds one from the other.
   */
  private String name;
  private String names;
  private String age;
  private String babyUrl;
  private String content;
  private String date;
  /**
   * Despite its name, dateStr is a long, not text, while date above is a String. They are set
   * independently and default to 0 and null.
   */
  private long dateStr;
  /**
   * Null until set; getFileList returns this same list, so callers adding to it change this entry.
   */
  private List<GrowthInsert_SC_2_FileList> fileList;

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

  public String getAuthorUserType() {
    return this.authorUserType;
  }

  public void setAuthorUserType(String authorUserType) {
    this.authorUserType = authorUserType;
  }

  public String getParentRole() {
    return this.parentRole;
  }

  public void setParentRole(String parentRole) {
    this.parentRole = parentRole;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getStudentId() {
    return this.studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getNames() {
    return this.names;
  }

  public void setNames(String names) {
    this.names = names;
  }

  public String getAge() {
    return this.age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getBabyUrl() {
    return this.babyUrl;
  }

  public void setBabyUrl(String babyUrl) {
    this.babyUrl = babyUrl;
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

  public long getDateStr() {
    return this.dateStr;
  }

  public void setDateStr(long dateStr) {
    this.dateStr = dateStr;
  }

  public List<GrowthInsert_SC_2_FileList> getFileList() {
    return this.fileList;
  }

  public void setFileList(List<GrowthInsert_SC_2_FileList> fileList) {
    this.fileList = fileList;
  }
}
