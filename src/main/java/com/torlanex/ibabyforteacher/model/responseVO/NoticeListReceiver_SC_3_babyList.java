/*
 * Holds one baby entry in a receiver group with a name, an image URL and a flag; the flag is kept
 * as a String rather than a boolean.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class NoticeListReceiver_SC_3_babyList
{
  private String babyName;
  private String babyUrl;
  private String flag;

  public String getBabyName() {
    return this.babyName;
  }

  public void setBabyName(String babyName) {
    this.babyName = babyName;
  }

  public String getBabyUrl() {
    return this.babyUrl;
  }

  public void setBabyUrl(String babyUrl) {
    this.babyUrl = babyUrl;
  }

  public String getFlag() {
    return this.flag;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }
}
