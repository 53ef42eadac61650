/*
 * Holds one child entry with an id, a name and a picture URL as text, plus the same two boolean
 * flags as LeaderNoticeSelectReceiver_SC_2. The flags here are stored separately, so setting the
 * parent's flag does not change them.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class LeaderNoticeSelectReceiver_SC_3
{
  private String babyId;
  private String babyName;
  private String babyUrl;
  /**
   * Like first below, this defaults to false until set.
   */
  private boolean ischecked;
  private boolean first;

  public String getBabyId() {
    return this.babyId;
  }

  public void setBabyId(String babyId) {
    this.babyId = babyId;
  }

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

  public boolean ischecked() {
    return this.ischecked;
  }

  public void setIschecked(boolean ischecked) {
    this.ischecked = ischecked;
  }

  public boolean isFirst() {
    return this.first;
  }

  public void setFirst(boolean first) {
    this.first = first;
  }
}
