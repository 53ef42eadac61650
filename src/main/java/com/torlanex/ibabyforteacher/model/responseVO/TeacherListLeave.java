package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

public class TeacherListLeave implements Serializable
{
  private String teacherId;

  public String getTeacherId() {
    return this.teacherId;
  }

  public void setTeacherId(String teacherId) {
    this.teacherId = teacherId;
  }
}
