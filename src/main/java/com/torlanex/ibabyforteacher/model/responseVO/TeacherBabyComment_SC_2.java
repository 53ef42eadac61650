/*
 * Holds one comment record as nine Strings: its own id, the teacher's id and name, the student's
 * id, name and URL, a score, the content and a date.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeacherBabyComment_SC_2
{
  private String id;
  private String teacherId;
  private String teacherName;
  private String studentId;
  private String studentName;
  private String studentUrl;
  /**
   * score is a String, so ordering or averaging scores needs a parse first; the class does not
   * limit it to any range or format.
   */
  private String score;
  private String content;
  /**
   * date is also unparsed, so sorting comments by it compares text, which matches time order only
   * when every value uses the same fixed-width format.
   */
  private String date;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTeacherId() {
    return this.teacherId;
  }

  public void setTeacherId(String teacherId) {
    this.teacherId = teacherId;
  }

  public String getTeacherName() {
    return this.teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getStudentId() {
    return this.studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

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

  public String getScore() {
    return this.score;
  }

  public void setScore(String score) {
    this.score = score;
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
}
