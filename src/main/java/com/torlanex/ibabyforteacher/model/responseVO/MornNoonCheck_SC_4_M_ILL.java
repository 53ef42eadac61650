/*
 * One illness row of a morning summary: id, name, int sum and rate, and a type String.
 * MornNoonCheck_SC_4_N_iLL has the same fields, but the two are distinct types and cannot stand in
 * for each other in their lists.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MornNoonCheck_SC_4_M_ILL
{
  private String illnessId;
  private String illnessName;
  /**
   * illnessRate and illnessSum read as 0 when never set.
   */
  private int illnessRate;
  private int illnessSum;
  private String type;

  public String getIllnessName() {
    return this.illnessName;
  }

  public void setIllnessName(String illnessName) {
    this.illnessName = illnessName;
  }

  public String getIllnessId() {
    return this.illnessId;
  }

  public void setIllnessId(String illnessId) {
    this.illnessId = illnessId;
  }

  public int getIllnessRate() {
    return this.illnessRate;
  }

  public void setIllnessRate(int illnessRate) {
    this.illnessRate = illnessRate;
  }

  public int getIllnessSum() {
    return this.illnessSum;
  }

  public void setIllnessSum(int illnessSum) {
    this.illnessSum = illnessSum;
  }

  public String getType() {
    return this.type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
