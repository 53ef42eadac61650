/*
 * Wraps an int code, a text message and one UserBean object. getObject returns whatever UserBean
 * was last set, or null if none, so check it before use.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.torlanex.ibabyforteacher.model.entity.UserBean;

public class LoginInfo_SC
{
  private int code;
  private String message;
  private UserBean object;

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

  public UserBean getObject() {
    return this.object;
  }

  public void setObject(UserBean object) {
    this.object = object;
  }
}
