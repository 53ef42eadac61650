/*
 * Holds only a text code and a text message, with no object payload; each is stored and returned
 * unchanged.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MailboxInsertComm_SC
{
  private String code;
  private String message;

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
}
