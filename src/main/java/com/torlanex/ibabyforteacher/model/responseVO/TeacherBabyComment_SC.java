/*
 * Wraps a reply in an int code, a message and a List of TeacherBabyComment_SC_2 entries; the list
 * is returned as the stored reference and is null, not empty, until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class TeacherBabyComment_SC
{
  private int code;
  private String message;
  private List<TeacherBabyComment_SC_2> object;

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

  public List<TeacherBabyComment_SC_2> getObject() {
    return this.object;
  }

  public void setObject(List<TeacherBabyComment_SC_2> object) {
    this.object = object;
  }
}
