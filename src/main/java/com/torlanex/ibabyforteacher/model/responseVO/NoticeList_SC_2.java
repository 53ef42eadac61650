/*
 * Holds one notice with an id, a type, a title, content, an author, an author id and a date, all
 * as Strings. The class is Serializable, so the whole item can be passed on as one object.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime's derived one changes whenever the fields
 * change, and forms serialized before such a change no longer read back.
 */
public class NoticeList_SC_2 implements Serializable
{
  private String id;
  private String type;
  private String title;
  private String content;
  private String author;
  private String authorId;
  private String date;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getType() {
    return this.type;
  }

  public void setType(String type) {
    this.type = type;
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

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }
}
