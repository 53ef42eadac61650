/*
 * Mutable paged query for the mailbox entries of one author in one school, filtered by reply
 * state, with a current-time string and the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class MailboxList_CS {
    private String authorId;//园长/老师的id
    /**
     * Kept as a String; no time format is checked here.
     */
    private String currentTime;
    private String isReply;//是否已回复 0:未回复 1:已回复
    /**
     * Number rather than int lets the page size stay null when unset, and it accepts any numeric
     * subtype such as Integer or Long.
     */
    private Number pageSize;//每页数量
    private String schoolId;//园所的id
    private String sessionId;
    /**
     * Like pageSize, this is null until set, so a request built without setStartIndex carries no
     * start index at all.
     */
    private Number startIndex;//分页（起始）

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public Number getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Number startIndex) {
        this.startIndex = startIndex;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
