/*
 * Write-only request for a page of comments, carrying busiCode, busiId, currentTime, startIndex,
 * pageSize and visible next to the inherited sessionId. Ints left unset stay 0 and Strings stay
 * null.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

@SuppressWarnings("unused")
public class ClassDynamicCommentList_CS extends ClassDynamicBase_CS {

    private String busiCode;
    private String busiId;
    private String currentTime;
    private int pageSize;
    private int startIndex;
    private String visible;

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
