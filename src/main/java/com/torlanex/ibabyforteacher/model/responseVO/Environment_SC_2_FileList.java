/*
 * Pairs a url string with a title string; neither is checked, so the url may be null, empty or
 * malformed.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Environment_SC_2_FileList {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
