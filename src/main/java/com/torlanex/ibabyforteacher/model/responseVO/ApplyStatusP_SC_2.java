/*
 * Holds one String flag, null until set, with a plain getter and setter.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ApplyStatusP_SC_2 {

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
