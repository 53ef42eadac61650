/*
 * Holds one file entry as five strings: url, urlType, urlKey, urlImg and status. urlType and
 * status are free text with no enum or set of allowed values checked, so whatever value the setter
 * receives is kept unchanged.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class GrowthInsert_SC_2_FileList {

    private String url;
    private String urlType;
    private String urlKey;
    private String urlImg;
    private String status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
