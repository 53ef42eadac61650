/*
 * Wraps a reply whose code is a String rather than an int, alongside a message and a List of
 * LocationBabyMessage_1 entries; compare the code with equals, and expect null for any unset
 * field.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class SelcetLocationBaby_SC
{
  private String code;
  private String message;
  private List<LocationBabyMessage_1> object;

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

  public List<LocationBabyMessage_1> getObject() {
    return this.object;
  }

  public void setObject(List<LocationBabyMessage_1> object) {
    this.object = object;
  }
}
