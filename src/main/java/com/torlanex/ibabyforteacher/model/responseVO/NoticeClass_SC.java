/*
 * Wraps a response in an int code, a message and a List of NoticeClass from the model package; it
 * is the only envelope here whose item type lives outside responseVO.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.torlanex.ibabyforteacher.model.NoticeClass;

import java.util.List;

public class NoticeClass_SC
{
  private int code;
  private String message;
  private List<NoticeClass> object;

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

  public List<NoticeClass> getObject() {
    return this.object;
  }

  public void setObject(List<NoticeClass> object) {
    this.object = object;
  }
}
