/*
 * Holds a string result code and a message; both fields start as null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabyOrderConfirm_SC {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }
}
