/*
 * Pairs a string result code with a list of OrderTime entries, both null until their setters run.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class BabyOrder_SC {

    private String code;
    private List<OrderTime> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's edits change this object.
     */
    public List<OrderTime> getObject() {
        return object;
    }

    public void setObject(List<OrderTime> object) {
        this.object = object;
    }
}
