/*
 * Holds illness and student totals as Strings with a list of StudentList rows; the totals are not
 * computed from the list, so they may differ from its size.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class SeeExceptionDetail
{
  private String illnessTotal;
  private List<StudentList> studentList;
  private String studentTotal;

  public String getIllnessTotal() {
    return this.illnessTotal;
  }

  public void setIllnessTotal(String illnessTotal) {
    this.illnessTotal = illnessTotal;
  }

  public String getStudentTotal() {
    return this.studentTotal;
  }

  public void setStudentTotal(String studentTotal) {
    this.studentTotal = studentTotal;
  }

  public List<StudentList> getStudentList() {
    return this.studentList;
  }

  public void setStudentList(List<StudentList> studentList) {
    this.studentList = studentList;
  }
}
