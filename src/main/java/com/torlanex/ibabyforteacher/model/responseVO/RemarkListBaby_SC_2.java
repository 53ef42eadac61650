/*
 * Serializable holder for one entry with an id, name, photo URL, class id, a flag string and a
 * boolean checked mark.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

public class RemarkListBaby_SC_2 implements Serializable
{
  private String id;
  private String name;
  private String photoUrl;
  private String classId;
  private String flag;
  /**
   * Defaults to false. It is not transient, so the checked state travels with the object when it
   * is serialized.
   */
  private boolean ischecked;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getClassId() {
    return this.classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public String getFlag() {
    return this.flag;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  /**
   * The getter is named ischecked rather than isIschecked, so callers must use this exact name.
   */
  public boolean ischecked() {
    return this.ischecked;
  }

  public void setIschecked(boolean ischecked) {
    this.ischecked = ischecked;
  }
}
