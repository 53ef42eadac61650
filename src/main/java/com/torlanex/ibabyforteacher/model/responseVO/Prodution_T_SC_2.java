/*
 * Holds four Strings for one entry: a title, a URL, an image URL and a status.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Prodution_T_SC_2
{
  private String title;
  private String url;
  private String urlImg;
  /**
   * Status is a String with no checked set of values; nothing here parses it.
   */
  private String status;

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrlImg() {
    return this.urlImg;
  }

  public void setUrlImg(String urlImg) {
    this.urlImg = urlImg;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
