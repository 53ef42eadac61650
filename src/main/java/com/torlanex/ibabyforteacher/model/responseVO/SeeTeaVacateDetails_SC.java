/*
 * Wraps one reply in an int code, a message and a single SeeTeaVacateDetails_SC_2 payload, each
 * held in a private field behind a plain getter and setter pair.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class SeeTeaVacateDetails_SC
{
  private int code;
  private String message;
  private SeeTeaVacateDetails_SC_2 object;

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

  public SeeTeaVacateDetails_SC_2 getObject() {
    return this.object;
  }

  public void setObject(SeeTeaVacateDetails_SC_2 object) {
    this.object = object;
  }
}
