/*
 * Wraps a reply in a String code, a message and a nested ObjectBean that holds a signLocation
 * String and an int radius.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherSingin_SC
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

  public static class ObjectBean
  {
    private String signLocation;
    /**
     * radius is a primitive int, so it is 0 when not set. signLocation is an unparsed String, and
     * the class does not check that the two are given together.
     */
    private int radius;

    public String getSignLocation() {
      return this.signLocation;
    }

    public void setSignLocation(String signLocation) {
      this.signLocation = signLocation;
    }

    public int getRadius() {
      return this.radius;
    }

    public void setRadius(int radius) {
      this.radius = radius;
    }
  }
}
