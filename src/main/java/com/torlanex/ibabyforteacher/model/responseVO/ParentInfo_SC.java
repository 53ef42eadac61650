/*
 * Wraps a String code, a message and a single ParentInfo_SC_2 profile. The object stays null until
 * set, so callers must check it before reading its fields.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ParentInfo_SC
{
  private String code;
  private String message;
  private ParentInfo_SC_2 object;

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

  public ParentInfo_SC_2 getObject() {
    return this.object;
  }

  public void setObject(ParentInfo_SC_2 object) {
    this.object = object;
  }
}
