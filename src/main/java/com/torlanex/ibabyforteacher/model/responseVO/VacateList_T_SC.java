/*
 * Holds a reply made of an int status code, a message and a list of ObjectBean entries. Each entry
 * is a plain pair of tealeaveId and leaveDate strings, with no checks on either.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class VacateList_T_SC
{
  private int code;
  private String message;
  /**
   * Stays null when the reply has no list, so iterating it without a null check throws
   * NullPointerException.
   */
  private List<ObjectBean> object;

  public int getCode() {
    return this.code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public List<ObjectBean> getObject() {
    return this.object;
  }

  public void setObject(List<ObjectBean> object) {
    this.object = object;
  }

  public static class ObjectBean
  {
    private String tealeaveId;
    private String leaveDate;

    public String getTealeaveId() {
      return this.tealeaveId;
    }

    public void setTealeaveId(String tealeaveId) {
      this.tealeaveId = tealeaveId;
    }

    public String getLeaveDate() {
      return this.leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
      this.leaveDate = leaveDate;
    }
  }
}
