/*
 * Student row in the expandable read-status list. It holds a name, a student id and a photo and,
 * through AbstractExpandableItem, a list of NotificationReadParentsBean sub items.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotificationReadStuArrBean extends AbstractExpandableItem<NotificationReadParentsBean> implements MultiItemEntity
{
  private String name;
  private String studentId;
  private String photo;

  /**
   * The arguments are name, studentId and photo, all Strings, so swapped values compile unnoticed.
   */
  public NotificationReadStuArrBean(String name, String studentId, String photo) {
    this.name = name;
    this.studentId = studentId;
    this.photo = photo;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getStudentId() {
    return this.studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

  public String getPhoto() {
    return this.photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  @Override
  public int getLevel() {
    // Level 1 places a student one step below the level 0 class rows, so expanding a class reveals
    // its students and the parents they hold.
    return 1;
  }

  @Override
  public int getItemType() {
    return 3;
  }
}
