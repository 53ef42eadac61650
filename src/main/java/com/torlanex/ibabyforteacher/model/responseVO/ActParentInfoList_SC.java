/*
 * Carries a String code, a message and a list of ActParentInfoList_SC_2 entries, each holding a
 * student with that student's parent list, nesting down to ActParentInfoList_SC_3.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ActParentInfoList_SC {

    private String code;
    private String message;
    private List<ActParentInfoList_SC_2> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy; null if never set.
     */
    public List<ActParentInfoList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<ActParentInfoList_SC_2> object) {
        this.object = object;
    }
}
