/*
 * Holds just an int status code and a message with no payload; code reads 0 if it was never set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class VidiconChangeName_SC
{
  private int code;
  private String message;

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
}
