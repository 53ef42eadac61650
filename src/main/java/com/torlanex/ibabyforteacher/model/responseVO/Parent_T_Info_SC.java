/*
 * Wraps one Parent_T_Info_SC_2 profile with a code and a message. Here the code is an int, unlike
 * the String code in MessageList_SC, so it compares with ==.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Parent_T_Info_SC
{
  private Parent_T_Info_SC_2 object;

  private int code;
  private String message;

  public void setMessage(String message)
  {
    this.message = message;
  }

  public void setObject(Parent_T_Info_SC_2 object)
  {
    this.object = object;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() { return this.message; }

  public Parent_T_Info_SC_2 getObject() {
    return this.object;
  }

  public int getCode() { return this.code; }
}
