/*
 * Wraps a single EnrollInfo_SC_2 object, which is null until setObject runs.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class EnrollInfo_SC {

    private EnrollInfo_SC_2 object;

    public EnrollInfo_SC_2 getObject() {
        return object;
    }

    public void setObject(EnrollInfo_SC_2 object) {
        this.object = object;
    }
}
