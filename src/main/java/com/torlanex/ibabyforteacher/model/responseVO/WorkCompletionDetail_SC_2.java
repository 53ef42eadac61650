/*
 * Describes one student's submission. Student name and photo URL, ageDay, content and date are
 * strings, and fileList holds a list of WorkCompletionDetail_SC_2_LileList entries. No field is
 * parsed or checked here.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class WorkCompletionDetail_SC_2
{
  private String studentName;
  private String studentUrl;
  /**
   * ageDay is text, so any numeric use needs parsing, and that parsing fails on null or non-digit
   * input.
   */
  private String ageDay;
  private String content;
  private String date;
  /**
   * Null when no file list was supplied, and empty when the list has no entries; callers need to
   * handle both cases.
   */
  private List<WorkCompletionDetail_SC_2_LileList> fileList;

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public String getStudentUrl() {
    return this.studentUrl;
  }

  public void setStudentUrl(String studentUrl) {
    this.studentUrl = studentUrl;
  }

  public String getAgeDay() {
    return this.ageDay;
  }

  public void setAgeDay(String ageDay) {
    this.ageDay = ageDay;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public List<WorkCompletionDetail_SC_2_LileList> getFileList() {
    return this.fileList;
  }

  public void setFileList(List<WorkCompletionDetail_SC_2_LileList> fileList) {
    this.fileList = fileList;
  }
}
