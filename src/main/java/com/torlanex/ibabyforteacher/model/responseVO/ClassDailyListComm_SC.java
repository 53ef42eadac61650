/*
 * Wraps a string result code, a message and a list of ClassDailyListComm_SC_2 comment records.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ClassDailyListComm_SC {

    /**
     * The code is a String here, unlike the int codes of several sibling classes, so callers
     * compare it as text.
     */
    private String code;
    private String message;
    private List<ClassDailyListComm_SC_2> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ClassDailyListComm_SC_2> getObject() {
        return object;
    }

    public void setObject(List<ClassDailyListComm_SC_2> object) {
        this.object = object;
    }
}
