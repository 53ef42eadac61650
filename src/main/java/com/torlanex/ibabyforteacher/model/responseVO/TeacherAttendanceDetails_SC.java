/*
 * Wraps a reply in a String code, a message and one TeacherAttendanceDetails payload; the getter
 * hands back the stored object itself, and unset fields read as null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherAttendanceDetails_SC
{
  private String code;
  private String message;
  private TeacherAttendanceDetails object;

  public String getCode() {
    return this.code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public TeacherAttendanceDetails getObject() {
    return this.object;
  }

  public void setObject(TeacherAttendanceDetails object) {
    this.object = object;
  }
}
