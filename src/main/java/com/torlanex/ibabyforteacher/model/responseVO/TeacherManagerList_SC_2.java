/*
 * Holds one teacher row with a String id, name and photo plus an int isAdminSign.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherManagerList_SC_2
{
  private String teacherId;
  private String teacherName;
  private String photo;
  /**
   * isAdminSign is a primitive int, so it reads as 0 when not set, and nothing here limits it to
   * particular values.
   */
  private int isAdminSign;

  public String getTeacherId() {
    return this.teacherId;
  }

  public void setTeacherId(String teacherId) {
    this.teacherId = teacherId;
  }

  public String getTeacherName() {
    return this.teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getPhoto() {
    return this.photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public int getIsAdminSign() {
    return this.isAdminSign;
  }

  public void setIsAdminSign(int isAdminSign) {
    this.isAdminSign = isAdminSign;
  }
}
