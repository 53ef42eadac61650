/*
 * Describes one entry of a message list: an icon number, a type label, an unread marker, content,
 * a time, a check flag, a school id and a menu id. All eight are set at once through the
 * constructor and can be changed afterwards through setters.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Message_SC
{
  private int icon;
  private String type;
  private String unRead;
  private String content;
  private String time;
  /**
   * check is a plain boolean that starts at whatever the constructor was given; isCheck reads it
   * and setCheck overwrites it.
   */
  private boolean check;
  private String schoolId;
  private int menuId;

  /**
   * This is the only constructor and it takes all eight values in field order, so Java gives the
   * class no no-arg constructor and every instance is built with all eight arguments.
   */
  public Message_SC(int icon, String type, String unRead, String content, String time, boolean check, String schoolId, int menuId) {
    this.icon = icon;
    this.type = type;
    this.unRead = unRead;
    this.content = content;
    this.time = time;
    this.check = check;
    this.schoolId = schoolId;
    this.menuId = menuId;
  }

  public int getIcon() {
    return this.icon;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public String getType() {
    return this.type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUnRead() {
    return this.unRead;
  }

  public void setUnRead(String unRead) {
    this.unRead = unRead;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getTime() {
    return this.time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public boolean isCheck() {
    return this.check;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  public String getSchoolId() {
    return this.schoolId;
  }

  public void setSchoolId(String schoolId) {
    this.schoolId = schoolId;
  }

  public int getMenuId() {
    return this.menuId;
  }

  public void setMenuId(int menuId) {
    this.menuId = menuId;
  }
}
