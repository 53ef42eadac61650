/*
 * Holds a teacher's id, name and photo URL plus an int isPark, and implements Serializable so
 * instances can pass through Java object serialization.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

public class TeacherListLeave implements Serializable
{
  private String teacherId;
  private String teacherName;
  private String photoUrl;
  /**
   * isPark is an int rather than a boolean, so it reads as 0 when not set and accepts any integer,
   * leaving the meaning of each value to the code that reads it.
   */
  private int isPark;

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

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public int getIsPark() {
    return this.isPark;
  }

  public void setIsPark(int isPark) {
    this.isPark = isPark;
  }
}
