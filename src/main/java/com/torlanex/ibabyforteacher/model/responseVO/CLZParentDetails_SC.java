/*
 * Holds an int result code, 0 until set, and a list of CLZParentDetails_SC_2 records, null until
 * set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CLZParentDetails_SC {

    private int code;
    private List<CLZParentDetails_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<CLZParentDetails_SC_2> getObject() {
        return object;
    }

    public void setObject(List<CLZParentDetails_SC_2> object) {
        this.object = object;
    }
}
