/*
 * Holds a single execution time as an unparsed String, with a getter and setter.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class OrderTime
{
  private String executionTime;

  public String getExecutionTime() {
    return this.executionTime;
  }

  public void setExecutionTime(String executionTime) {
    this.executionTime = executionTime;
  }
}
