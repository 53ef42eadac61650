/*
 * Wraps a reply in a String code, a message and a nested ObjectBean that holds one message's
 * title, content, date and userId as Strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class SystemMessageDetail_SC
{
  private String code;
  private String message;
  private ObjectBean object;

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

  public ObjectBean getObject() {
    return this.object;
  }

  public void setObject(ObjectBean object) {
    this.object = object;
  }

  /**
   * ObjectBean is a static nested class, so it can be created without an outer
   * SystemMessageDetail_SC instance and shares no state with it; it is a separate type from the
   * ObjectBean classes nested in other wrappers.
   */
  public static class ObjectBean
  {
    private String title;
    private String content;
    private String date;
    private String userId;

    public String getTitle() {
      return this.title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getContent() {
      return this.content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getDate() {
      return this.date;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public String getUserId() {
      return this.userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }
  }
}
