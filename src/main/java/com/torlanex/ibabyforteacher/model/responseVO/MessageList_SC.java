/*
 * Carries one response made of a code and a message, both Strings, plus one ObjectBean payload
 * that groups per-category counts and latest times with the ids they belong to. Each accessor only
 * reads or writes its own field, so nothing is validated, converted or defaulted here. A holder
 * never given an ObjectBean returns null from getObject, so the payload must be checked before
 * reaching into it.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MessageList_SC
{
  /**
   * Held as a String rather than a number, so a result code has to be compared with equals; ==
   * compares String references, not text.
   */
  private String code;

  private String message;

  /**
   * The single payload; it stays null until setObject runs, and getObject returns that same
   * instance, so changes made through it show in this holder.
   */
  private ObjectBean object;

  public String getCode() {
    return this.code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public ObjectBean getObject() {
    return this.object;
  }

  public void setObject(ObjectBean object) {
    this.object = object;
  }

  /**
   * Static nested type, so it can be built without a MessageList_SC instance. Attendance, confess,
   * illness, message, notice, studentLeaving and teacherLeaving each have a LastTime and an Unread
   * field; confess, notice, studentLeaving and teacherLeaving also have an Unaudit field.
   */
  public static class ObjectBean
  {
    /**
     * Counts and times are raw Strings, so a caller that needs a number or a date must parse them
     * and must allow for null when a value was never set.
     */
    private String attendanceLastTime;
    private String attendanceUnread;
    /**
     * babyId, classId, schoolId and userId are the only ids in the bean; like the counts they are
     * unchecked Strings.
     */
    private String babyId;
    private String classId;
    private String confessLastTime;
    private String confessUnaudit;
    private String confessUnread;
    private String illnessLastTime;
    private String illnessUnread;
    private String messageLastTime;
    private String messageUnread;
    private String noticeLastTime;
    private String noticeUnaudit;
    private String noticeUnread;
    private String schoolId;
    private String studentLeavingLastTime;
    private String studentLeavingUnaudit;
    private String studentLeavingUnread;
    private String teacherLeavingLastTime;
    private String teacherLeavingUnaudit;
    private String teacherLeavingUnread;
    private String userId;

    /**
     * Each accessor below touches exactly one field, so setting one category's values leaves every
     * other category as it was.
     */
    public String getAttendanceLastTime() {
      return this.attendanceLastTime;
    }

    public void setAttendanceLastTime(String attendanceLastTime) {
      this.attendanceLastTime = attendanceLastTime;
    }

    public String getAttendanceUnread() {
      return this.attendanceUnread;
    }

    public void setAttendanceUnread(String attendanceUnread) {
      this.attendanceUnread = attendanceUnread;
    }

    public String getBabyId() {
      return this.babyId;
    }

    public void setBabyId(String babyId) {
      this.babyId = babyId;
    }

    public String getClassId() {
      return this.classId;
    }

    public void setClassId(String classId) {
      this.classId = classId;
    }

    public String getConfessLastTime() {
      return this.confessLastTime;
    }

    public void setConfessLastTime(String confessLastTime) {
      this.confessLastTime = confessLastTime;
    }

    public String getConfessUnaudit() {
      return this.confessUnaudit;
    }

    public void setConfessUnaudit(String confessUnaudit) {
      this.confessUnaudit = confessUnaudit;
    }

    public String getConfessUnread() {
      return this.confessUnread;
    }

    public void setConfessUnread(String confessUnread) {
      this.confessUnread = confessUnread;
    }

    public String getIllnessLastTime() {
      return this.illnessLastTime;
    }

    public void setIllnessLastTime(String illnessLastTime) {
      this.illnessLastTime = illnessLastTime;
    }

    public String getIllnessUnread() {
      return this.illnessUnread;
    }

    public void setIllnessUnread(String illnessUnread) {
      this.illnessUnread = illnessUnread;
    }

    public String getMessageLastTime() {
      return this.messageLastTime;
    }

    public void setMessageLastTime(String messageLastTime) {
      this.messageLastTime = messageLastTime;
    }

    public String getMessageUnread() {
      return this.messageUnread;
    }

    public void setMessageUnread(String messageUnread) {
      this.messageUnread = messageUnread;
    }

    public String getNoticeLastTime() {
      return this.noticeLastTime;
    }

    public void setNoticeLastTime(String noticeLastTime) {
      this.noticeLastTime = noticeLastTime;
    }

    public String getNoticeUnaudit() {
      return this.noticeUnaudit;
    }

    public void setNoticeUnaudit(String noticeUnaudit) {
      this.noticeUnaudit = noticeUnaudit;
    }

    public String getNoticeUnread() {
      return this.noticeUnread;
    }

    public void setNoticeUnread(String noticeUnread) {
      this.noticeUnread = noticeUnread;
    }

    public String getSchoolId() {
      return this.schoolId;
    }

    public void setSchoolId(String schoolId) {
      this.schoolId = schoolId;
    }

    public String getStudentLeavingLastTime() {
      return this.studentLeavingLastTime;
    }

    public void setStudentLeavingLastTime(String studentLeavingLastTime) {
      this.studentLeavingLastTime = studentLeavingLastTime;
    }

    public String getStudentLeavingUnaudit() {
      return this.studentLeavingUnaudit;
    }

    public void setStudentLeavingUnaudit(String studentLeavingUnaudit) {
      this.studentLeavingUnaudit = studentLeavingUnaudit;
    }

    public String getStudentLeavingUnread() {
      return this.studentLeavingUnread;
    }

    public void setStudentLeavingUnread(String studentLeavingUnread) {
      this.studentLeavingUnread = studentLeavingUnread;
    }

    public String getTeacherLeavingLastTime() {
      return this.teacherLeavingLastTime;
    }

    public void setTeacherLeavingLastTime(String teacherLeavingLastTime) {
      this.teacherLeavingLastTime = teacherLeavingLastTime;
    }

    public String getTeacherLeavingUnaudit() {
      return this.teacherLeavingUnaudit;
    }

    public void setTeacherLeavingUnaudit(String teacherLeavingUnaudit) {
      this.teacherLeavingUnaudit = teacherLeavingUnaudit;
    }

    public String getTeacherLeavingUnread() {
      return this.teacherLeavingUnread;
    }

    public void setTeacherLeavingUnread(String teacherLeavingUnread) {
      this.teacherLeavingUnread = teacherLeavingUnread;
    }

    public String getUserId() {
      return this.userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }
  }
}
