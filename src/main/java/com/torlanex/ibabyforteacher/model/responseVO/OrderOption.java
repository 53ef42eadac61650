/*
 * Serializable holder for a single name string, used as the element type of the lists in
 * OrderObjectBean and OrderOptionList.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

public class OrderOption implements Serializable
{
  private String name;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
