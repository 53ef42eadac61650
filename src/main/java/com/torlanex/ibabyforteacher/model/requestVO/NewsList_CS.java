/*
 * Write-only holder for three text values and two ints, each set by a setter that stores its
 * argument without checks.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NewsList_CS {

    private String currentTime;
    /**
     * As an int this defaults to 0, and so does startIndex, so a caller that skips either setter
     * leaves 0 rather than null.
     */
    private int pageSize;
    private String schoolId;
    private String sessionId;
    private int startIndex;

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
}
