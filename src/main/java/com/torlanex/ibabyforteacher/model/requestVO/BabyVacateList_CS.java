/*
 * Gathers classId, currentTime, publishTime, sessionId and a page window through setters. None of
 * them is read here.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class BabyVacateList_CS {

    private String classId;
    private String currentTime;
    /**
     * Unlike ActivityList_CS, where the paging fields are ints, pageSize and startIndex here are
     * strings. They stay null when unset, and the caller must turn numbers into text.
     */
    private String pageSize;
    private String publishTime;
    private String sessionId;
    private String startIndex;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }
}
