/*
 * Wraps a response in an int code, a message and one NoticeList_SC_2; it is the single-item
 * counterpart to the list carried by NoticeList_SC.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class NoticeList_SC_3
{
  private int code;
  private String message;
  private NoticeList_SC_2 object;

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

  public NoticeList_SC_2 getObject() {
    return this.object;
  }

  public void setObject(NoticeList_SC_2 object) {
    this.object = object;
  }
}
