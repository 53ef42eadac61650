/*
 * Carries a String code and a list of Awards_T_SC_2 entries, each with an id, name and awardUrl.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class Awards_T_SC {

    private String code;
    private List<Awards_T_SC_2> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The list is returned by reference, so changes made through it show in this object; null when
     * unset.
     */
    public List<Awards_T_SC_2> getObject() {
        return object;
    }

    public void setObject(List<Awards_T_SC_2> object) {
        this.object = object;
    }
}
