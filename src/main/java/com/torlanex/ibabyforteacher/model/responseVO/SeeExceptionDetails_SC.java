/*
 * Wraps a String code, a message and one SeeExceptionDetail object, which stays null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class SeeExceptionDetails_SC
{
  private String code;
  private String message;
  private SeeExceptionDetail object;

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

  public SeeExceptionDetail getObject() {
    return this.object;
  }

  public void setObject(SeeExceptionDetail object) {
    this.object = object;
  }
}
