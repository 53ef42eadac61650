/*
 * Pairs an int code with a nested AboutShare_SC_2 that carries a shareUrl, both set and read
 * through plain accessors.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AboutShare_SC {

    /**
     * An int, so it reads 0 when never set, unlike the String code fields in sibling classes,
     * which read null.
     */
    private int code;
    private AboutShare_SC_2 object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AboutShare_SC_2 getObject() {
        return object;
    }

    public void setObject(AboutShare_SC_2 object) {
        this.object = object;
    }
}
