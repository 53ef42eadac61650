/*
 * Wraps an int code and one Environment_SC_2 object; the code defaults to 0 and the object to null
 * until their setters are called.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Environment_SC {

    private int code;
    private Environment_SC_2 object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Environment_SC_2 getObject() {
        return object;
    }

    public void setObject(Environment_SC_2 object) {
        this.object = object;
    }
}
