/*
 * Wraps a text code, a text message and a list of ObjectBean entries. Each entry describes one
 * message with optional leave times and a list of ConfessTypeBean items. Both nested classes are
 * static and hold only plain fields, so all sorting, filtering or formatting of these entries
 * happens in the caller.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class MessageClassfy_SC
{
  private String code;
  private String message;
  /**
   * The list reference is stored and returned as given; it is null until setObject runs.
   */
  private List<ObjectBean> object;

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

  public List<ObjectBean> getObject() {
    return this.object;
  }

  public void setObject(List<ObjectBean> object) {
    this.object = object;
  }

  /**
   * One message entry whose fields are all text except msgBusiTime and the confessType list. Only
   * msgBusiTime has a non-null default.
   */
  public static class ObjectBean
  {
    private String msgId;
    private String msgBabyName;
    private String msgBusiType;
    private String msgBusiStatus;
    /**
     * Kept as a long, unlike the two leave times below, which are Strings; an unset value reads as
     * 0.
     */
    private long msgBusiTime;
    private String messageTitle;
    private String messageContent;
    private String confessUser;
    /**
     * A list of ConfessTypeBean items, each holding one matterName; it is null rather than empty
     * when never set.
     */
    private List<ConfessTypeBean> confessType;
    /**
     * The begin and end times are stored as separate text fields, with no check that the end
     * follows the begin.
     */
    private String leaveBeginTime;
    private String leaveEndTime;
    /**
     * The read marker is kept as text, as in MailboxList_SC_2, so callers compare strings and
     * handle null.
     */
    private String isRead;

    public String getMsgId() {
      return this.msgId;
    }

    public void setMsgId(String msgId) {
      this.msgId = msgId;
    }

    public String getMsgBabyName() {
      return this.msgBabyName;
    }

    public void setMsgBabyName(String msgBabyName) {
      this.msgBabyName = msgBabyName;
    }

    public String getMsgBusiType() {
      return this.msgBusiType;
    }

    public void setMsgBusiType(String msgBusiType) {
      this.msgBusiType = msgBusiType;
    }

    public String getMsgBusiStatus() {
      return this.msgBusiStatus;
    }

    public void setMsgBusiStatus(String msgBusiStatus) {
      this.msgBusiStatus = msgBusiStatus;
    }

    public long getMsgBusiTime() {
      return this.msgBusiTime;
    }

    public void setMsgBusiTime(long msgBusiTime) {
      this.msgBusiTime = msgBusiTime;
    }

    public String getMessageTitle() {
      return this.messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
      this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
      return this.messageContent;
    }

    public void setMessageContent(String messageContent) {
      this.messageContent = messageContent;
    }

    public String getConfessUser() {
      return this.confessUser;
    }

    public void setConfessUser(String confessUser) {
      this.confessUser = confessUser;
    }

    public List<ConfessTypeBean> getConfessType() {
      return this.confessType;
    }

    public void setConfessType(List<ConfessTypeBean> confessType) {
      this.confessType = confessType;
    }

    public String getLeaveBeginTime() {
      return this.leaveBeginTime;
    }

    public void setLeaveBeginTime(String leaveBeginTime) {
      this.leaveBeginTime = leaveBeginTime;
    }

    public String getLeaveEndTime() {
      return this.leaveEndTime;
    }

    public void setLeaveEndTime(String leaveEndTime) {
      this.leaveEndTime = leaveEndTime;
    }

    public String getIsRead() {
      return this.isRead;
    }

    public void setIsRead(String isRead) {
      this.isRead = isRead;
    }
  }

  /**
   * Static nested class with one text field, matterName. It has the same shape as MatterListBean
   * but is a distinct type, so values must be copied between them.
   */
  public static class ConfessTypeBean
  {
    private String matterName;

    public String getMatterName() {
      return this.matterName;
    }

    public void setMatterName(String matterName) {
      this.matterName = matterName;
    }
  }
}
