/*
 * Write-only holder for four text values and two ints, each stored by its setter without checks or
 * conversion.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NoticeList_CS {

    private String currentTime;
    /**
     * pageSize and startIndex are ints and default to 0 when unset, while the String fields
     * default to null.
     */
    private int pageSize;
    private String receiverId;
    private String sessionId;
    private int startIndex;
    /**
     * Text here, so any string is stored; no check ties it to a fixed set of values.
     */
    private String type;

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setType(String type) {
        this.type = type;
    }
}
