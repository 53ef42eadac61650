/*
 * Holds one record keyed by confessId, with a student's name and photo URL, some content text and
 * a nested list of MatterListBean items.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class NofinishContent
{
  private String confessId;
  private String studentName;
  private String studentPhotoUrl;
  private String content;
  /**
   * matterList is null until setMatterList is called, and getMatterList returns that same list
   * object, so edits made through it change this record.
   */
  private List<MatterListBean> matterList;

  public String getConfessId() {
    return this.confessId;
  }

  public void setConfessId(String confessId) {
    this.confessId = confessId;
  }

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public String getStudentPhotoUrl() {
    return this.studentPhotoUrl;
  }

  public void setStudentPhotoUrl(String studentPhotoUrl) {
    this.studentPhotoUrl = studentPhotoUrl;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public List<MatterListBean> getMatterList() {
    return this.matterList;
  }

  public void setMatterList(List<MatterListBean> matterList) {
    this.matterList = matterList;
  }
}
