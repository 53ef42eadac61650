/*
 * Wraps a result message, a String code and a list of Degree_SC_2 entries. Here code is a String,
 * whereas MainHome_SC keeps its code as an int, so code checks differ between the two.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class Degree_SC {

    private String message;
    private String code;
    private List<Degree_SC_2> object;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setObject(List<Degree_SC_2> object) {
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public List<Degree_SC_2> getObject() {
        return object;
    }
}
