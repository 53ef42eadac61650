/*
 * Holds one check record: type, time, result, temperature and comment as Strings, plus a list of
 * IllnessTypeList items and a list of photo URL strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class SeeCheckResultList
{
  private String checkType;
  private String checkTime;
  private String checkResult;
  /**
   * Temperature is a String, so any numeric comparison needs parsing, and blank or null text must
   * be handled first.
   */
  private String temperature;
  private String comment;
  /**
   * Both lists are stored by reference as given and are null when never set, so callers should
   * check them before iterating.
   */
  private List<IllnessTypeList> illnessTypeList;
  private List<String> photoUrlList;

  public String getCheckType() {
    return this.checkType;
  }

  public void setCheckType(String checkType) {
    this.checkType = checkType;
  }

  public String getCheckTime() {
    return this.checkTime;
  }

  public void setCheckTime(String checkTime) {
    this.checkTime = checkTime;
  }

  public String getCheckResult() {
    return this.checkResult;
  }

  public void setCheckResult(String checkResult) {
    this.checkResult = checkResult;
  }

  public String getTemperature() {
    return this.temperature;
  }

  public void setTemperature(String temperature) {
    this.temperature = temperature;
  }

  public String getComment() {
    return this.comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public List<IllnessTypeList> getIllnessTypeList() {
    return this.illnessTypeList;
  }

  public void setIllnessTypeList(List<IllnessTypeList> illnessTypeList) {
    this.illnessTypeList = illnessTypeList;
  }

  public List<String> getPhotoUrlList() {
    return this.photoUrlList;
  }

  public void setPhotoUrlList(List<String> photoUrlList) {
    this.photoUrlList = photoUrlList;
  }
}
