/*
 * Wraps a reply in a String code, a message and a List of SickPersonDetailsList entries; the
 * getter returns the stored list itself, and all three fields stay null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class SickPersonList_SC
{
  private String code;
  private String message;
  private List<SickPersonDetailsList> object;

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

  public List<SickPersonDetailsList> getObject() {
    return this.object;
  }

  public void setObject(List<SickPersonDetailsList> object) {
    this.object = object;
  }
}
