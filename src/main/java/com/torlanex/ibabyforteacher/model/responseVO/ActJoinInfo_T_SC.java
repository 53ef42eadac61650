/*
 * Wraps a String code and an ActJoinInfo_T_SC_2 object; the getter returns the stored reference
 * itself, so callers share it.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActJoinInfo_T_SC {

    private String code;
    private ActJoinInfo_T_SC_2 object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ActJoinInfo_T_SC_2 getObject() {
        return object;
    }

    public void setObject(ActJoinInfo_T_SC_2 object) {
        this.object = object;
    }
}
