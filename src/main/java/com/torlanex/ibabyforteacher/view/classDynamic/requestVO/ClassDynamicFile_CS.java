/*
 * One file entry for a publish request: a url and its urlType, filled through setters only and
 * null until set.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

@SuppressWarnings("unused")
public class ClassDynamicFile_CS {

    private String url;
    private String urlType;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
