/*
 * Holds one String, shareUrl, read and written through a plain getter and setter.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AboutShare_SC_2 {

    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
