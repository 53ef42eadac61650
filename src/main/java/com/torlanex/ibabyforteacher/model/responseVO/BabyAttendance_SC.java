/*
 * Wraps a String code and a BabyLookBroardDetail object; getObject returns the stored reference,
 * null if unset.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabyAttendance_SC {

    private String code;
    private BabyLookBroardDetail object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BabyLookBroardDetail getObject() {
        return object;
    }

    public void setObject(BabyLookBroardDetail object) {
        this.object = object;
    }
}
