/*
 * Holds an int result code, 0 by default, and a list of CLZAboutInfo_SC_2 per-class records, null
 * until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CLZAboutInfo_SC {

    private int code;
    private List<CLZAboutInfo_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CLZAboutInfo_SC_2> getObject() {
        return object;
    }

    public void setObject(List<CLZAboutInfo_SC_2> object) {
        this.object = object;
    }
}
