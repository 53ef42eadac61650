/*
 * Holds one entry with date, status and isLeave, all Strings; isLeave is not a boolean, so testing
 * it needs a string comparison rather than a plain if.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherLeaveDetails
{
  private String date;
  private String status;
  private String isLeave;

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getIsLeave() {
    return this.isLeave;
  }

  public void setIsLeave(String isLeave) {
    this.isLeave = isLeave;
  }
}
