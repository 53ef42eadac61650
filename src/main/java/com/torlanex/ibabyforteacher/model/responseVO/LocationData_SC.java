/*
 * Holds a list named result of LocationResult_2 entries, in contrast to Location_SC, which holds a
 * single wrapped entry.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class LocationData_SC
{
  private List<LocationResult_2> result;

  public List<LocationResult_2> getResult() {
    return this.result;
  }

  public void setResult(List<LocationResult_2> result) {
    this.result = result;
  }
}
