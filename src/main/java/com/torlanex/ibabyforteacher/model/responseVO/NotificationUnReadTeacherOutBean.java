/*
 * A group row for an expandable list, built from a teacheType label and a count, whose child items
 * are NotificationUnReadTeachersBean objects held through AbstractExpandableItem.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotificationUnReadTeacherOutBean extends AbstractExpandableItem<NotificationUnReadTeachersBean> implements MultiItemEntity
{
  private String teacheType;
  private int count;

  /**
   * The count given here is not tied to the number of sub items; setCount is the only way to
   * change it later.
   */
  public NotificationUnReadTeacherOutBean(String teacheType, int count)
  {
    this.teacheType = teacheType;
    this.count = count;
  }

  public int getCount() {
    return this.count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getTeacheType() {
    return this.teacheType;
  }

  public void setTeacheType(String teacheType) {
    this.teacheType = teacheType;
  }

  /**
   * Both overrides return a fixed 0, so every instance reports the same level and item type.
   */
  public int getLevel()
  {
    return 0;
  }

  public int getItemType()
  {
    return 0;
  }
}
