/*
 * Wraps a String code and a BabyAttendance_Month_SC_2 object, both stored and returned through
 * plain accessors as the same references.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabyAttendance_Month_SC {

    private String code;
    private BabyAttendance_Month_SC_2 object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BabyAttendance_Month_SC_2 getObject() {
        return object;
    }

    public void setObject(BabyAttendance_Month_SC_2 object) {
        this.object = object;
    }
}
