/*
 * Wraps a reply in an int code, a message and one TeacherAttendance_Month_SC_2 payload; since code
 * is a primitive, a reply that did not set it reads as 0.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherAttendance_Month_SC
{
  private int code;
  private String message;
  private TeacherAttendance_Month_SC_2 object;

  public int getCode() {
    return this.code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public TeacherAttendance_Month_SC_2 getObject() {
    return this.object;
  }

  public void setObject(TeacherAttendance_Month_SC_2 object) {
    this.object = object;
  }
}
