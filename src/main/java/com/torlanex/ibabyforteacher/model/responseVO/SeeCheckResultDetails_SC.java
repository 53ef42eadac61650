/*
 * Wraps a String code, a message and a list of SeeCheckResultList records, one per check.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class SeeCheckResultDetails_SC
{
  private String code;
  private String message;
  private List<SeeCheckResultList> object;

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

  public List<SeeCheckResultList> getObject() {
    return this.object;
  }

  public void setObject(List<SeeCheckResultList> object) {
    this.object = object;
  }
}
