/*
 * Wraps a String code, a message and a list of OrderOption items. The code here is a String,
 * unlike the int code in sibling classes such as ParUseNoUse_SC.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class OrderOptionList
{
  private String code;
  private String message;
  private List<OrderOption> object;

  public String getCode() {
    return this.code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public List<OrderOption> getObject() {
    return this.object;
  }

  public void setObject(List<OrderOption> object) {
    this.object = object;
  }
}
