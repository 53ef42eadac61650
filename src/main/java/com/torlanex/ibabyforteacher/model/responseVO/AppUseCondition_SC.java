/*
 * Pairs an int code, 0 until set, with an AppUseCondition_SC_2 object; the accessors store and
 * return references as given.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AppUseCondition_SC {

    private int code;
    private AppUseCondition_SC_2 object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AppUseCondition_SC_2 getObject() {
        return object;
    }

    public void setObject(AppUseCondition_SC_2 object) {
        this.object = object;
    }
}
