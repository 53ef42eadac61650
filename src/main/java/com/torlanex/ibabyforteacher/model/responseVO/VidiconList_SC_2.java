/*
 * Describes one machine entry: machineId and isAdmin are ints, and machineName and machineNumber
 * are strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class VidiconList_SC_2
{
  /**
   * An int field reads 0 when it was never set, so a 0 here cannot be told apart from a missing
   * value.
   */
  private int machineId;
  private String machineName;
  private String machineNumber;
  /**
   * Kept as a raw int; this class gives no meaning to its values.
   */
  private int isAdmin;

  public int getMachineId() {
    return this.machineId;
  }

  public void setMachineId(int machineId) {
    this.machineId = machineId;
  }

  public String getMachineName() {
    return this.machineName;
  }

  public void setMachineName(String machineName) {
    this.machineName = machineName;
  }

  public String getMachineNumber() {
    return this.machineNumber;
  }

  public void setMachineNumber(String machineNumber) {
    this.machineNumber = machineNumber;
  }

  public int getIsAdmin() {
    return this.isAdmin;
  }

  public void setIsAdmin(int isAdmin) {
    this.isAdmin = isAdmin;
  }
}
