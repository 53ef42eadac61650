/*
 * Pairs a string code with one FencingBaby record; both stay null until their setters run.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class FenceBaby_SC {

    private String code;
    private FencingBaby object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FencingBaby getObject() {
        return object;
    }

    public void setObject(FencingBaby object) {
        this.object = object;
    }
}
