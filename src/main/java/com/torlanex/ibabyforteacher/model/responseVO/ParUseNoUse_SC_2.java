/*
 * Holds two int counts of parents, one using and one not using; both read as 0 until set, and no
 * total is kept.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ParUseNoUse_SC_2
{
  private int notUseParentCount;
  private int useParentCount;

  public int getUseParentCount() {
    return this.useParentCount;
  }

  public void setUseParentCount(int useParentCount) {
    this.useParentCount = useParentCount;
  }

  public int getNotUseParentCount() {
    return this.notUseParentCount;
  }

  public void setNotUseParentCount(int notUseParentCount) {
    this.notUseParentCount = notUseParentCount;
  }
}
