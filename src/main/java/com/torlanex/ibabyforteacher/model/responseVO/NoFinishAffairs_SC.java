/*
 * Wraps a response in an int code, a message and a List of NofinishContent records. Each of those
 * records carries its own nested list, so the payload is two levels deep.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class NoFinishAffairs_SC
{
  private int code;
  private String message;
  private List<NofinishContent> object;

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

  public List<NofinishContent> getObject() {
    return this.object;
  }

  public void setObject(List<NofinishContent> object) {
    this.object = object;
  }
}
