/*
 * Reply holding a single result string, null until set.
 */
package com.torlanex.ibabyforteacher.view.shuttle.response;

public class ShuttleRemind_SC
{
  private String result;

  public String getResult() {
    return this.result;
  }

  public void setResult(String result) {
    this.result = result;
  }
}
