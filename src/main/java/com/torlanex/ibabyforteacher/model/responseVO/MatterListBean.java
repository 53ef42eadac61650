/*
 * Holds a single text name with a getter and setter.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MatterListBean
{
  private String name;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
