/*
 * Pairs a class name with a list of BabyMessage_2 entries. Both fields start null and are stored
 * as given.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class LocationBabyMessage_1 {
    private String className;

    private List<BabyMessage_2> babys;

    public List<BabyMessage_2> getBabys() {
        return babys;
    }

    public void setBabys(List<BabyMessage_2> babys) {
        this.babys = babys;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }


}
