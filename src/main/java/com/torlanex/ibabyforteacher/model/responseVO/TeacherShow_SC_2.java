/*
 * Holds one teacher entry as four Strings (teacherId, name, title and photoUrl), each passed
 * through its getter and setter unchanged; TeacherShow_SC collects these in its object list.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherShow_SC_2
{
  private String teacherId;
  private String name;
  private String title;
  private String photoUrl;

  public String getTeacherId() {
    return this.teacherId;
  }

  public void setTeacherId(String teacherId) {
    this.teacherId = teacherId;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }
}
