/*
 * Wraps a reply in a String code, a message and one AttendanceObject payload, each behind a plain
 * getter and setter with no checks; any unset field reads as null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class StudentAttendance_SC
{
  private String code;
  private String message;
  private AttendanceObject object;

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

  public AttendanceObject getObject() {
    return this.object;
  }

  public void setObject(AttendanceObject object) {
    this.object = object;
  }
}
