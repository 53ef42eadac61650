/*
 * Wraps a list of WorkList_SC_2 entries with an int status code and a message.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class WorkList_SC
{
  private int code;
  private String message;
  /**
   * Null when the reply has no list; code reads 0 if it was never set.
   */
  private List<WorkList_SC_2> object;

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

  public List<WorkList_SC_2> getObject() {
    return this.object;
  }

  public void setObject(List<WorkList_SC_2> object) {
    this.object = object;
  }
}
