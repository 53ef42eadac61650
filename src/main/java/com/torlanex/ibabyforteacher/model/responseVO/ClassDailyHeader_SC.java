/*
 * Holds an int result code and a list of ClassDailyHeader_SC_2 entries, each an id, a name and a
 * photo URL.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ClassDailyHeader_SC {

    private int code;
    private List<ClassDailyHeader_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ClassDailyHeader_SC_2> getObject() {
        return object;
    }

    public void setObject(List<ClassDailyHeader_SC_2> object) {
        this.object = object;
    }
}
