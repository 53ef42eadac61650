/*
 * Holds one class row with its id, its name, a status and a statusType, all as Strings. It has the
 * same four fields and accessors as MornNoonCheck_SC_4_M_C, but the two are separate types and
 * cannot be used in place of each other.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MornNoonCheck_SC_4_N_C
{
  private String classId;
  private String className;
  private String status;
  private String statusType;

  public String getClassId() {
    return this.classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatusType() {
    return this.statusType;
  }

  public void setStatusType(String statusType) {
    this.statusType = statusType;
  }
}
