/*
 * Wraps a list of FencingBabysList_SC_2 entries; the list is null until set, and the setter keeps
 * the caller's reference.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class FencingBabysList_SC {

    private List<FencingBabysList_SC_2> object;

    public List<FencingBabysList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<FencingBabysList_SC_2> object) {
        this.object = object;
    }
}
