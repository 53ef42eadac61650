/*
 * Holds one file entry as four strings: url, urlType, urlImg and status. Their allowed values are
 * not defined or checked here.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class WorkCompletionDetail_SC_2_LileList
{
  private String url;
  private String urlType;
  private String urlImg;
  /**
   * status is a free string; compare it with equals, since its allowed values are not fixed in
   * this class.
   */
  private String status;

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrlType() {
    return this.urlType;
  }

  public void setUrlType(String urlType) {
    this.urlType = urlType;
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
