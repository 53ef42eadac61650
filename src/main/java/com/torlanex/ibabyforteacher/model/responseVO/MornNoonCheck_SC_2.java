/*
 * Pairs one morning and one noon summary; each stays null until its own setter runs, so neither
 * implies the other is present.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MornNoonCheck_SC_2
{
  private MornNoonCheck_SC_3_M mornMap;
  private MornNoonCheck_SC_3_N noonMap;

  public MornNoonCheck_SC_3_M getMornMap() {
    return this.mornMap;
  }

  public void setMornMap(MornNoonCheck_SC_3_M mornMap) {
    this.mornMap = mornMap;
  }

  public MornNoonCheck_SC_3_N getNoonMap() {
    return this.noonMap;
  }

  public void setNoonMap(MornNoonCheck_SC_3_N noonMap) {
    this.noonMap = noonMap;
  }
}
