/*
 * Response for the red-dot alert: a message, an int code and an int payload, all stored as set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

//小红点响应
public class WarnRedPoint_SC {

    private String message;
    /**
     * Int payload rather than an object; it reads 0 when never set.
     */
    private int object;
    private int code;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject(int object) {
        this.object = object;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getObject() {
        return object;
    }

    public int getCode() {
        return code;
    }
}
