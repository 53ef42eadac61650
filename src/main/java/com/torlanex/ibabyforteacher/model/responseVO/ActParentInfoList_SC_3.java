/*
 * Holds one parentName String, the element type of ActParentInfoList_SC_2's parentList.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActParentInfoList_SC_3 {

    private String parentName;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
