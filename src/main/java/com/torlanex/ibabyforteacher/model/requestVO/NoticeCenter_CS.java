/*
 * Write-only holder for four text values and three ints; every setter just assigns its argument,
 * and no member of the class reads any field.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NoticeCenter_CS {

    private String currentTime;
    /**
     * pageSize, startIndex and tab are ints, so each reads as 0 when never set, while the four
     * String fields stay null.
     */
    private int pageSize;
    private String schoolId;
    private String sessionId;
    private int startIndex;
    /**
     * Any int is accepted; the setter does no range check.
     */
    private int tab;
    private String userId;

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
