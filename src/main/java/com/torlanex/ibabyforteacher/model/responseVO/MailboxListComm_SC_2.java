/*
 * Holds one comment entry: id, author id, author name, author picture URL, user type, date and
 * text, all as text. It can also hold an optional ReplyObjectBean with an author and content of
 * its own. Each field is stored and returned as is.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MailboxListComm_SC_2
{
  private String id;
  private String authorId;
  private String author;
  private String authorUrl;
  private String userType;
  private String date;
  private String content;
  /**
   * Stays null unless set, so read getReplyObject with a null check before using its author or
   * content.
   */
  private ReplyObjectBean replyObject;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getAuthorId() {
    return this.authorId;
  }

  public void setAuthorId(String authorId) {
    this.authorId = authorId;
  }

  public String getAuthor() {
    return this.author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getAuthorUrl() {
    return this.authorUrl;
  }

  public void setAuthorUrl(String authorUrl) {
    this.authorUrl = authorUrl;
  }

  public String getUserType() {
    return this.userType;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public ReplyObjectBean getReplyObject() {
    return this.replyObject;
  }

  public void setReplyObject(ReplyObjectBean replyObject) {
    this.replyObject = replyObject;
  }

  /**
   * Static nested class with its own author and content; it is separate from the similarly named
   * nested class in KnowledgeComments_SC_2.
   */
  public static class ReplyObjectBean
  {
    private String author;
    private String content;

    public String getAuthor() {
      return this.author;
    }

    public void setAuthor(String author) {
      this.author = author;
    }

    public String getContent() {
      return this.content;
    }

    public void setContent(String content) {
      this.content = content;
    }
  }
}
