/*
 * Wraps one LocationResult_2 as content, adding one nesting level between Location_SC and the
 * entry itself.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class LocationResult_1
{
  private LocationResult_2 content;

  public LocationResult_2 getContent() {
    return this.content;
  }

  public void setContent(LocationResult_2 content) {
    this.content = content;
  }
}
