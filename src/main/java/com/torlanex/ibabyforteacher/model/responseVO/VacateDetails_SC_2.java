/*
 * Holds the full record of one leave request as seventeen Strings: its id and typeId, start and
 * end dates with their type fields, publish time, content, feedback and status, the applicant's
 * name and role name, the approver's name, and the student's name, sex, photo URL and class name.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance pass whole through Java object serialization, and
 * because every field is a String, all of them are carried along.
 */
public class VacateDetails_SC_2 implements Serializable
{
  private String id;
  private String typeId;
  /**
   * The dates, their type fields and publishTime are plain Strings, so the class does no parsing
   * and keeps no rule that the end comes after the start.
   */
  private String startDate;
  private String startDateType;
  private String endDate;
  private String endDateType;
  private String publishTime;
  private String content;
  /**
   * feedback and approverName are independent fields; setting one does not set or clear the other,
   * and each reads as null until set.
   */
  private String feedback;
  private String status;
  /**
   * Applicant and student fields are kept apart, so one record can name one person as applicant
   * and another as the student without conflict.
   */
  private String applicantName;
  private String applicantRoleName;
  private String approverName;
  private String studentName;
  private String studentSex;
  private String studentPhotoUrl;
  private String className;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTypeId() {
    return this.typeId;
  }

  public void setTypeId(String typeId) {
    this.typeId = typeId;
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

  public void setEndDateType(String endDateType) {
    this.endDateType = endDateType;
  }

  public String getPublishTime() {
    return this.publishTime;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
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

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getApplicantName() {
    return this.applicantName;
  }

  public void setApplicantName(String applicantName) {
    this.applicantName = applicantName;
  }

  public String getApplicantRoleName() {
    return this.applicantRoleName;
  }

  public void setApplicantRoleName(String applicantRoleName) {
    this.applicantRoleName = applicantRoleName;
  }

  public String getApproverName() {
    return this.approverName;
  }

  public void setApproverName(String approverName) {
    this.approverName = approverName;
  }

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public String getStudentSex() {
    return this.studentSex;
  }

  public void setStudentSex(String studentSex) {
    this.studentSex = studentSex;
  }

  public String getStudentPhotoUrl() {
    return this.studentPhotoUrl;
  }

  public void setStudentPhotoUrl(String studentPhotoUrl) {
    this.studentPhotoUrl = studentPhotoUrl;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }
}
