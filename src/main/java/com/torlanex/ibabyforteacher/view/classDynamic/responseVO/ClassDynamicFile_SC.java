/*
 * One attached file of a post, as five Strings that are each null until set. Being Serializable
 * lets it sit in ClassDynamic_SC.fileList without breaking serialization of the whole record.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

import java.io.Serializable;

public class ClassDynamicFile_SC implements Serializable
{
  private String url;
  private String urlType;
  private String urlImg;
  private String urlKey;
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

  public String getUrlKey() {
    return this.urlKey;
  }

  public void setUrlKey(String urlKey) {
    this.urlKey = urlKey;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
