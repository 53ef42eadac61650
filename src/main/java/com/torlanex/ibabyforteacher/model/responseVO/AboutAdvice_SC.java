/*
 * Holds a single String code with a plain getter and setter; code stays null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AboutAdvice_SC {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
