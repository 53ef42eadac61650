/*
 * Wraps a reply in an int code, a message and a nested ObjectBean holding one leave record:
 * teacher name, photo URL, publish time, start and end dates with their type fields, typeId,
 * content and feedback.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class TeachLeaveDetail_SC
{
  private int code;
  private String message;
  private ObjectBean object;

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

  public ObjectBean getObject() {
    return this.object;
  }

  public void setObject(ObjectBean object) {
    this.object = object;
  }

  /**
   * Because it is static, ObjectBean needs no outer TeachLeaveDetail_SC to be built. Refer to it
   * as TeachLeaveDetail_SC.ObjectBean, since other wrappers declare their own nested class with
   * the same simple name.
   */
  public static class ObjectBean
  {
    private String teacherName;
    private String photoUrl;
    private String publishTime;
    /**
     * Dates and their type fields are plain Strings, with no parsing and no check that the end is
     * not before the start; each reads as null until set.
     */
    private String startDate;
    private String startDateType;
    private String endDate;
    private String endDateType;
    /**
     * typeId, content and feedback are copied in and out unchanged; unlike the leave list row
     * types, this detail carries no status field.
     */
    private String typeId;
    private String content;
    private String feedback;

    public String getTeacherName() {
      return this.teacherName;
    }

    public void setTeacherName(String teacherName) {
      this.teacherName = teacherName;
    }

    public String getPhotoUrl() {
      return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
      this.photoUrl = photoUrl;
    }

    public String getPublishTime() {
      return this.publishTime;
    }

    public void setPublishTime(String publishTime) {
      this.publishTime = publishTime;
    }

    public String getStartDate() {
      return this.startDate;
    }

    public void setStartDate(String startDate) {
      this.startDate = startDate;
    }

    public String getStartDateType() {
      return this.startDateType;
    }

    public void setStartDateType(String startDateType) {
      this.startDateType = startDateType;
    }

    public String getEndDate() {
      return this.endDate;
    }

    public void setEndDate(String endDate) {
      this.endDate = endDate;
    }

    public String getEndDateType() {
      return this.endDateType;
    }

    public String getTypeId() {
      return this.typeId;
    }

    public void setTypeId(String typeId) {
      this.typeId = typeId;
    }

    public String getContent() {
      return this.content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getFeedback() {
      return this.feedback;
    }

    public void setFeedback(String feedback) {
      this.feedback = feedback;
    }
  }
}
