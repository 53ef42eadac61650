/*
 * Wraps a String code, a message and one BabtAttdanceList object holding attendance day counts,
 * leave status and start and end records.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AttendanceDetails_SC {

    private String code;
    private String message;
    private BabtAttdanceList object;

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

    /**
     * Returns the nested BabtAttdanceList as stored; null when unset.
     */
    public BabtAttdanceList getObject() {
        return object;
    }

    public void setObject(BabtAttdanceList object) {
        this.object = object;
    }
}
