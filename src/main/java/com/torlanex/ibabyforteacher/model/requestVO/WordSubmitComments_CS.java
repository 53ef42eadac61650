/*
 * Write-only holder for three text values and two ints; setters assign arguments directly and
 * nothing in the class reads them.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class WordSubmitComments_CS {

    private String currentTime;
    private String id;
    /**
     * Like startIndex, an int that reads as 0 when unset, while the String fields stay null.
     */
    private int pageSize;
    private String sessionId;
    private int startIndex;

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
