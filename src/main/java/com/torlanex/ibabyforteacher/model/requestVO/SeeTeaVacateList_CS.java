/*
 * Write-only holder for six text values, each assigned by its setter without checks and never read
 * inside the class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SeeTeaVacateList_CS {

    private String currentTime;
    /**
     * Unlike the int paging fields in sibling holders, this and startIndex are Strings, so a page
     * size is passed as text such as "20", and an unset one is null rather than 0.
     */
    private String pageSize;
    private String publishTime;
    private String schoolId;
    private String sessionId;
    private String startIndex;

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }
}
