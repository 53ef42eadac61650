/*
 * Holds one news item with an id, a title, a summary, a cover image URL and a date-time, all as
 * Strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class NewsList_SC_2
{
  private String id;
  private String title;
  private String summary;
  private String frontCoverUrl;
  /**
   * dateTime is kept as text rather than as a number, so ordering or formatting by time needs a
   * parse first, unlike the long date in NoticeCenterList_SC_2.
   */
  private String dateTime;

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

  public String getSummary() {
    return this.summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public String getFrontCoverUrl() {
    return this.frontCoverUrl;
  }

  public void setFrontCoverUrl(String frontCoverUrl) {
    this.frontCoverUrl = frontCoverUrl;
  }

  public String getDateTime() {
    return this.dateTime;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }
}
