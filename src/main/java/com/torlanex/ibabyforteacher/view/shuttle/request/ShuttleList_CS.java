/*
 * Query body holding two paging ints, a status list and two strings, all set through setters with
 * no getters. Unset ints stay 0 and an unset statusList stays null. The list is stored by
 * reference, so later changes to the caller's list show through.
 */
package com.torlanex.ibabyforteacher.view.shuttle.request;

import java.util.List;

@SuppressWarnings("unused")
public class ShuttleList_CS {

    private String currentTime;
    private int pageSize;
    private String sendUserId;
    private int startIndex;
    private List<String> statusList;

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setStatusList(List<String> statusList) {
        this.statusList = statusList;
    }
}
