/*
 * One file entry in a growth update, a url paired with its urlType string; both can only be
 * written.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GrowthUpdate_CS_2 {

    private String url;
    private String urlType;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
