/*
 * Wraps a string code, a message string and one GrowthDetail_SC_2 object; all three stay null
 * until set, so check getObject before reading the counts inside.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class GrowthDetail_SC {

    private String code;
    private String message;
    private GrowthDetail_SC_2 object;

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

    public GrowthDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(GrowthDetail_SC_2 object) {
        this.object = object;
    }
}
