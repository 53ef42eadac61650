/*
 * Wraps a String code, a message and one PickupPersonDetails object, which stays null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class PickupPersonDetails_SC
{
  private String code;
  private String message;
  private PickupPersonDetails object;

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

  public PickupPersonDetails getObject() {
    return this.object;
  }

  public void setObject(PickupPersonDetails object) {
    this.object = object;
  }
}
