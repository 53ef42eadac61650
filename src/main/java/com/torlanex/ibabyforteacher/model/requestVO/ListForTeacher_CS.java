/*
 * Paged list request for one class, filtered by a type string, with currentTime, pageSize,
 * startIndex and the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ListForTeacher_CS {

    private String classId;
    private String currentTime;
    /**
     * Unset paging ints read as 0 and unset strings as null; nothing here checks that pageSize is
     * positive.
     */
    private int pageSize;
    private String sessionId;
    private int startIndex;
    private String type;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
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

    public void setType(String type) {
        this.type = type;
    }
}
