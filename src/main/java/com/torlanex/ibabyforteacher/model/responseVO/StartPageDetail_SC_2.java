/*
 * Holds a page image, a page URL and a long updateTime. The time is a primitive, so if it is not
 * set it reads as 0 rather than null, which cannot be told apart from a stored zero.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class StartPageDetail_SC_2
{
  private String pageImage;
  private String pageUrl;
  private long updateTime;

  public String getPageImage() {
    return this.pageImage;
  }

  public void setPageImage(String pageImage) {
    this.pageImage = pageImage;
  }

  public String getPageUrl() {
    return this.pageUrl;
  }

  public void setPageUrl(String pageUrl) {
    this.pageUrl = pageUrl;
  }

  public long getUpdateTime() {
    return this.updateTime;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }
}
