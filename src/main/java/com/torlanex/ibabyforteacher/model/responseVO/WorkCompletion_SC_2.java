/*
 * Holds one completion entry: finishedId, studentName and babyUrl, all strings that stay null
 * until set. Nothing here links finishedId to other objects.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class WorkCompletion_SC_2
{
  private String finishedId;
  private String studentName;
  private String babyUrl;

  public String getFinishedId() {
    return this.finishedId;
  }

  public void setFinishedId(String finishedId) {
    this.finishedId = finishedId;
  }

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public String getBabyUrl() {
    return this.babyUrl;
  }

  public void setBabyUrl(String babyUrl) {
    this.babyUrl = babyUrl;
  }
}
