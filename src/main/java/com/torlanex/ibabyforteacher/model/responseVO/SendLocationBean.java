/*
 * Carries a name, sex, photo URL, class name and three further Strings behind getters and setters,
 * and implements Serializable so a whole instance can pass through Java object serialization.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

public class SendLocationBean implements Serializable
{
  private String name;
  private String sex;
  private String photoUrl;
  private String className;
  /**
   * terminalid, userid and userkey are stored exactly as given; the class does not check or
   * combine them, and each stays null until its setter runs.
   */
  private String terminalid;
  private String userid;
  private String userkey;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSex() {
    return this.sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public String getPhotoUrl() {
    return this.photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getTerminalid() {
    return this.terminalid;
  }

  public void setTerminalid(String terminalid) {
    this.terminalid = terminalid;
  }

  public String getUserid() {
    return this.userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public String getUserkey() {
    return this.userkey;
  }

  public void setUserkey(String userkey) {
    this.userkey = userkey;
  }
}
