/*
 * Pairs a name with a boolean flag; flag reads false until setFlag is called, and its getter uses
 * the isFlag form.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActParentInfo_SC_2 {

    private String name;
    private boolean flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
