/*
 * Collects a list of class entries, a time, an id, paging values and a sessionId through setters,
 * all write-only. The paging values are strings here, not ints.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class ActJoinParentIfoCS {

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show in
     * this object.
     */
    private List<ActJoinParentIfoCS_2> classList;
    private String currentTime;
    private String id;
    private String pageSize;
    private String sessionId;
    private String startIndex;

    public void setClassList(List<ActJoinParentIfoCS_2> classList) {
        this.classList = classList;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }
}
