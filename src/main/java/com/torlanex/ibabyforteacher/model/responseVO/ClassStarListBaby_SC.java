/*
 * Holds an int result code and a list of ClassStarListBaby_SC_2 entries, each of which has two
 * boolean flags beside its strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ClassStarListBaby_SC {

    private int code;
    private List<ClassStarListBaby_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ClassStarListBaby_SC_2> getObject() {
        return object;
    }

    public void setObject(List<ClassStarListBaby_SC_2> object) {
        this.object = object;
    }
}
