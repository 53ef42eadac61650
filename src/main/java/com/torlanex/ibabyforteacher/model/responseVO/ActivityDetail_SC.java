/*
 * Wraps a String code, a message and one ActivityDetail_SC_2 holding the activity's fields; code
 * and message are plain Strings with no validation.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActivityDetail_SC {

    private String code;
    private String message;
    private ActivityDetail_SC_2 object;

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
     * Returns the nested detail as stored; null when never set, so callers must check before
     * reading its fields.
     */
    public ActivityDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(ActivityDetail_SC_2 object) {
        this.object = object;
    }
}
