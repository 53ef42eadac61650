/*
 * Holds one morning summary: int sums and rates for bringBack, focus and normal, a total, a type,
 * an AttendanceSum String, and lists of class rows and illness rows. No rate is derived from its
 * sum and the total here; every value arrives through its setter exactly as given.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class MornNoonCheck_SC_3_M
{
  /**
   * Rates are int, so any fractional part is lost before a value can be stored; unset ints read as
   * 0.
   */
  private int bringBackRate;
  private int bringBackSum;
  /**
   * Both lists are kept and returned by reference, so editing a returned list changes this
   * object's list; each is null until set.
   */
  private List<MornNoonCheck_SC_4_M_C> mornClass;
  private List<MornNoonCheck_SC_4_M_ILL> mornIllness;
  /**
   * Unlike the int sums, AttendanceSum is a String, so it needs parsing before any arithmetic and
   * may be null.
   */
  private String AttendanceSum;
  private int focusRate;
  private int focusSum;
  private int normalRate;
  private int normalSum;
  private int total;
  /**
   * type is free text; nothing here checks it against the noon summary's type.
   */
  private String type;

  public int getBringBackRate() {
    return this.bringBackRate;
  }

  public void setBringBackRate(int bringBackRate) {
    this.bringBackRate = bringBackRate;
  }

  public int getTotal() {
    return this.total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public String getAttendanceSum() {
    return this.AttendanceSum;
  }

  public void setAttendanceSum(String AttendanceSum) {
    this.AttendanceSum = AttendanceSum;
  }

  public int getBringBackSum() {
    return this.bringBackSum;
  }

  public void setBringBackSum(int bringBackSum) {
    this.bringBackSum = bringBackSum;
  }

  public int getFocusRate() {
    return this.focusRate;
  }

  public void setFocusRate(int focusRate) {
    this.focusRate = focusRate;
  }

  public int getNormalSum() {
    return this.normalSum;
  }

  public void setNormalSum(int normalSum) {
    this.normalSum = normalSum;
  }

  public String getType() {
    return this.type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public int getFocusSum() {
    return this.focusSum;
  }

  public void setFocusSum(int focusSum) {
    this.focusSum = focusSum;
  }

  public int getNormalRate() {
    return this.normalRate;
  }

  public void setNormalRate(int normalRate) {
    this.normalRate = normalRate;
  }

  public List<MornNoonCheck_SC_4_M_C> getMornClass() {
    return this.mornClass;
  }

  public void setMornClass(List<MornNoonCheck_SC_4_M_C> mornClass) {
    this.mornClass = mornClass;
  }

  public List<MornNoonCheck_SC_4_M_ILL> getMornIllness() {
    return this.mornIllness;
  }

  public void setMornIllness(List<MornNoonCheck_SC_4_M_ILL> mornIllness) {
    this.mornIllness = mornIllness;
  }
}
