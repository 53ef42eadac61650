/*
 * Wraps a String code and an ApplyStatusP_SC_2 object, whose only field is a String flag.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ApplyStatusP_SC {

    private String code;
    private ApplyStatusP_SC_2 object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null until set, so calling getObject().getFlag() on an unset instance throws
     * NullPointerException.
     */
    public ApplyStatusP_SC_2 getObject() {
        return object;
    }

    public void setObject(ApplyStatusP_SC_2 object) {
        this.object = object;
    }
}
