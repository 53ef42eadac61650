/*
 * Describes one student by studentUrl and studentName and holds that student's parents as a list
 * of ActParentInfoList_SC_3, each carrying only a parentName.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ActParentInfoList_SC_2 {

    private String studentUrl;
    private String studentName;
    private List<ActParentInfoList_SC_3> parentList;

    public String getStudentUrl() {
        return studentUrl;
    }

    public void setStudentUrl(String studentUrl) {
        this.studentUrl = studentUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * The list is returned as stored, so adding to it changes this object; it is null, not empty,
     * when never set.
     */
    public List<ActParentInfoList_SC_3> getParentList() {
        return parentList;
    }

    public void setParentList(List<ActParentInfoList_SC_3> parentList) {
        this.parentList = parentList;
    }
}
