/*
 * Wraps a list of WorkComments_SC_2 comments with a message; unlike WordSubmitComments_SC, its
 * code is a String.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class WorkComments_SC
{
  private String code;
  private String message;
  /**
   * Null when the reply has no list; check it before iterating.
   */
  private List<WorkComments_SC_2> object;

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

  public List<WorkComments_SC_2> getObject() {
    return this.object;
  }

  public void setObject(List<WorkComments_SC_2> object) {
    this.object = object;
  }
}
