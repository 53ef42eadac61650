/*
 * Holds one location record: a terminal id, latitude and longitude as text, two date-time strings
 * and an int battery value. It has plain accessors and does no conversion.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class LocationResult_2
{
  private String terminalid;
  private String googleLat;
  private String googleLng;
  private String datetime;
  /**
   * datetime and dateTime differ only in case and are two separate fields with separate accessors,
   * so filling one leaves the other null.
   */
  private String dateTime;
  /**
   * The battery value is a primitive int, so a missing value reads as 0.
   */
  private int battery;

  public String getTerminalid() {
    return this.terminalid;
  }

  public void setTerminalid(String terminalid) {
    this.terminalid = terminalid;
  }

  public String getGoogleLat() {
    return this.googleLat;
  }

  public void setGoogleLat(String googleLat) {
    this.googleLat = googleLat;
  }

  public String getGoogleLng() {
    return this.googleLng;
  }

  public void setGoogleLng(String googleLng) {
    this.googleLng = googleLng;
  }

  public String getDatetime() {
    return this.datetime;
  }

  public void setDatetime(String datetime) {
    this.datetime = datetime;
  }

  public String getDateTime() {
    return this.dateTime;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public int getBattery() {
    return this.battery;
  }

  public void setBattery(int battery) {
    this.battery = battery;
  }
}
