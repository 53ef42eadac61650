/*
 * Holds one mailbox entry: id, title, content, author name, author id, author picture URL, date,
 * mailFrom and isRead, all as text. It has plain getters and setters and no checks, so unset
 * fields read as null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MailboxList_SC_2
{
  private String id;
  private String title;
  private String content;
  private String author;
  private String authorId;
  private String authorUrl;
  private String date;
  /**
   * mailFrom is free text; nothing here limits which values it may take.
   */
  private String mailFrom;
  /**
   * isRead is a String rather than a boolean, so callers compare text values and must handle null
   * when it is unset.
   */
  private String isRead;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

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

  public String getAuthor() {
    return this.author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getAuthorId() {
    return this.authorId;
  }

  public void setAuthorId(String authorId) {
    this.authorId = authorId;
  }

  public String getAuthorUrl() {
    return this.authorUrl;
  }

  public void setAuthorUrl(String authorUrl) {
    this.authorUrl = authorUrl;
  }

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getMailFrom() {
    return this.mailFrom;
  }

  public void setMailFrom(String mailFrom) {
    this.mailFrom = mailFrom;
  }

  public String getIsRead() {
    return this.isRead;
  }

  public void setIsRead(String isRead) {
    this.isRead = isRead;
  }
}
