/*
 * Holds one noon summary with the same shape as the morning one: int sums and rates for bringBack,
 * focus and normal, a total, a type, an AttendanceSum String, and lists of class rows and illness
 * rows. It is a separate type, so a field added to one summary is not present in the other.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class MornNoonCheck_SC_3_N
{
  /**
   * Rates are whole numbers and unset ints read as 0, so a zero rate may mean either a real zero
   * or no value.
   */
  private int bringBackRate;
  private int bringBackSum;
  /**
   * The lists are stored and handed out without copying, so a caller changing a returned list
   * changes this summary; both are null until set.
   */
  private List<MornNoonCheck_SC_4_N_C> noonClass;
  private List<MornNoonCheck_SC_4_N_iLL> noonIllness;
  /**
   * AttendanceSum is a String, not an int like the other sums, so it has to be parsed before use
   * and may be null.
   */
  private String AttendanceSum;
  private int focusRate;
  private int focusSum;
  private int normalRate;
  private int normalSum;
  private int total;
  /**
   * type is free text with no check here.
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

  public List<MornNoonCheck_SC_4_N_C> getNoonClass() {
    return this.noonClass;
  }

  public void setNoonClass(List<MornNoonCheck_SC_4_N_C> noonClass) {
    this.noonClass = noonClass;
  }

  public List<MornNoonCheck_SC_4_N_iLL> getNoonIllness() {
    return this.noonIllness;
  }

  public void setNoonIllness(List<MornNoonCheck_SC_4_N_iLL> noonIllness) {
    this.noonIllness = noonIllness;
  }
}
