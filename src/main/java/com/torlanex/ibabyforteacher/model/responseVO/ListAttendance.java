/*
 * Holds a date, a status and a leave status for one record, all as text with plain accessors. No
 * check links status to leave status, so both can be set independently.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ListAttendance
{
  private String date;
  private String status;
  private String leaveStatus;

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

  public String getLeaveStatus() {
    return this.leaveStatus;
  }

  public void setLeaveStatus(String leaveStatus) {
    this.leaveStatus = leaveStatus;
  }
}
