/*
 * Wraps a list of CoursePlan_SC_2 entries, which is null until setObject runs; the setter keeps
 * the caller's list reference.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CoursePlan_SC {

    private List<CoursePlan_SC_2> object;

    public List<CoursePlan_SC_2> getObject() {
        return object;
    }

    public void setObject(List<CoursePlan_SC_2> object) {
        this.object = object;
    }
}
