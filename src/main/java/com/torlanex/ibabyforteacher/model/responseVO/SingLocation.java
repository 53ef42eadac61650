/*
 * Holds a location String and an int radius; the radius reads as 0 when unset, and no unit is
 * fixed here.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class SingLocation
{
  private int radius;
  private String signLocation;

  public int getRadius() {
    return this.radius;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }

  public String getSignLocation() {
    return this.signLocation;
  }

  public void setSignLocation(String signLocation) {
    this.signLocation = signLocation;
  }
}
