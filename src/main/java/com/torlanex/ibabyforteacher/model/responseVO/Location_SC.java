/*
 * Holds one LocationResult_1, so reaching the entry takes getResult, then getContent.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Location_SC
{
  private LocationResult_1 result;

  public LocationResult_1 getResult() {
    return this.result;
  }

  public void setResult(LocationResult_1 result) {
    this.result = result;
  }
}
