/*
 * Request for a page of entries across the classes in classIdList, with currentTime, a String
 * listType like the one ClassDynamicType holds, and startIndex and pageSize. Unset ints stay 0.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class ClassDynamicsList_CS extends ClassDynamicBase_CS {

    private List<String> classIdList;
    private String currentTime;
    private String listType;
    private int pageSize;
    private int startIndex;

    public void setClassIdList(List<String> classIdList) {
        this.classIdList = classIdList;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
