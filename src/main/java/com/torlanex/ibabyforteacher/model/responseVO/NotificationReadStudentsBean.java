/*
 * Class row at the top of the expandable read-status list. It holds a class name, a stored
 * childCount and, through AbstractExpandableItem, its NotificationReadStuArrBean students.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotificationReadStudentsBean extends AbstractExpandableItem<NotificationReadStuArrBean> implements MultiItemEntity
{
  private String className;
  /**
   * childCount is set only by the constructor and the setter; nothing here updates it when sub
   * items are added, so it can differ from the real number of students held.
   */
  private int childCount;

  public NotificationReadStudentsBean(String className, int childCount) {
    this.className = className;
    this.childCount = childCount;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public int getChildCount() {
    return this.childCount;
  }

  public void setChildCount(int childCount) {
    this.childCount = childCount;
  }

  @Override
  public int getLevel() {
    return 0;
  }

  @Override
  public int getItemType() {
    return 2;
  }
}
