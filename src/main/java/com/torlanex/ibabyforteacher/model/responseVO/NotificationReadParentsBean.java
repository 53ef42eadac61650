/*
 * Flat parent row for a multi-type list built on the com.chad adapter library's MultiItemEntity.
 * It carries a parent's id, phone, read time, name and role name, all as Strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotificationReadParentsBean implements MultiItemEntity
{
  private String parentId;
  private String phone;
  private String readTime;
  private String parentName;
  private String roleName;

  /**
   * The arguments are all Strings in the order parentId, phone, readTime, parentName, roleName, so
   * the compiler cannot catch two swapped values.
   */
  public NotificationReadParentsBean(String parentId, String phone, String readTime, String parentName, String roleName) {
    this.parentId = parentId;
    this.phone = phone;
    this.readTime = readTime;
    this.parentName = parentName;
    this.roleName = roleName;
  }

  public String getParentId() {
    return this.parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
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

  public String getParentName() {
    return this.parentName;
  }

  public void setParentName(String parentName) {
    this.parentName = parentName;
  }

  public String getRoleName() {
    return this.roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  @Override
  public int getItemType() {
    // Item type 4 marks a parent row, while teachers use 1, classes 2 and students 3; the adapter
    // uses this number to choose the row layout.
    return 4;
  }
}
