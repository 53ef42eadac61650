/*
 * Wraps a single WorkDetail_SC_2 with a String status code and a message, and can be written with
 * Java serialization.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

public class WorkDetail_SC implements Serializable
{
  private String code;
  private String message;
  /**
   * Java serialization reaches this field too, which works because WorkDetail_SC_2 is also
   * Serializable; a non-serializable type here would fail at write time.
   */
  private WorkDetail_SC_2 object;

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

  public WorkDetail_SC_2 getObject() {
    return this.object;
  }

  public void setObject(WorkDetail_SC_2 object) {
    this.object = object;
  }
}
