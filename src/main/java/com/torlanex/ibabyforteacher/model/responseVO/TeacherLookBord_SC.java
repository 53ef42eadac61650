/*
 * Wraps a reply in a String code, a message and one TeacherLookBord_Details payload; each field is
 * stored as given and is null until its setter runs.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherLookBord_SC
{
  private String code;
  private String message;
  private TeacherLookBord_Details object;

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

  public TeacherLookBord_Details getObject() {
    return this.object;
  }

  public void setObject(TeacherLookBord_Details object) {
    this.object = object;
  }
}
