/*
 * Holds one day's setup for a machine: int dayOfWeek, isOpenSign and machineId, plus a list of
 * LssTimesBean time entries.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.torlanex.ibabyforteacher.model.entity.LssTimesBean;

import java.util.List;

public class PlayTimeList_SC_2
{
  private int dayOfWeek;
  /**
   * isOpenSign is an int, not a boolean, so an unset value reads as 0.
   */
  private int isOpenSign;
  private int machineId;
  /**
   * The list is returned by reference and is null until set, so a caller must check it before
   * iterating.
   */
  private List<LssTimesBean> lssTimes;

  public int getDayOfWeek()
  {
    return this.dayOfWeek;
  }

  public void setDayOfWeek(int dayOfWeek) {
    this.dayOfWeek = dayOfWeek;
  }

  public int getIsOpenSign() {
    return this.isOpenSign;
  }

  public void setIsOpenSign(int isOpenSign) {
    this.isOpenSign = isOpenSign;
  }

  public int getMachineId() {
    return this.machineId;
  }

  public void setMachineId(int machineId) {
    this.machineId = machineId;
  }

  public List<LssTimesBean> getLssTimes() {
    return this.lssTimes;
  }

  public void setLssTimes(List<LssTimesBean> lssTimes) {
    this.lssTimes = lssTimes;
  }
}
