/*
 * Wraps a reply in a String code, a message and one Teacher_Info_Data_SC profile; the getter
 * returns the stored profile object itself, and each field is null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Teacher_Info_SC
{
  private String code;
  private String message;
  private Teacher_Info_Data_SC object;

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

  public Teacher_Info_Data_SC getObject() {
    return this.object;
  }

  public void setObject(Teacher_Info_Data_SC object) {
    this.object = object;
  }
}
