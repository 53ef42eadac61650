/*
 * Wraps a String code, a message and a nested ObjectBean that carries one phone number.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class PhoneInfo_SC
{
  private String code;
  private String message;
  private ObjectBean object;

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

  public ObjectBean getObject() {
    return this.object;
  }

  public void setObject(ObjectBean object) {
    this.object = object;
  }

  /**
   * Because it is a static nested class, an ObjectBean can be created without a PhoneInfo_SC
   * instance. It holds only the phone String, which stays null until set.
   */
  public static class ObjectBean
  {
    private String phone;

    public String getPhone() {
      return this.phone;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }
  }
}
