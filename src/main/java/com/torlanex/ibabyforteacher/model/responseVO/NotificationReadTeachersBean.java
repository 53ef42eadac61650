/*
 * Flat teacher row for the read-status list, holding photo, phone, readTime, name and teacherId as
 * Strings; it has no sub items and no level.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotificationReadTeachersBean implements MultiItemEntity
{
  private String photo;
  private String phone;
  /**
   * readTime is a String here, though TeachersBean in NotificationReadGson_SC stores a long, so
   * building this row from that bean needs a conversion.
   */
  private String readTime;
  private String name;
  private String teacherId;

  public NotificationReadTeachersBean(String photo, String phone, String readTime, String name, String teacherId) {
    this.photo = photo;
    this.phone = phone;
    this.readTime = readTime;
    this.name = name;
    this.teacherId = teacherId;
  }

  public String getPhoto() {
    return this.photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getReadTime() {
    return this.readTime;
  }

  public void setReadTime(String readTime) {
    this.readTime = readTime;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTeacherId() {
    return this.teacherId;
  }

  public void setTeacherId(String teacherId) {
    this.teacherId = teacherId;
  }

  @Override
  public int getItemType() {
    // Item type 1 marks a teacher row among the four row kinds, which are numbered 1 to 4.
    return 1;
  }
}
