/*
 * Response envelope holding a message, a string code and a list of job-title entries, each field
 * set and returned unchanged.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class Teacher_JobTitleSc {

    private String message;
    private String code;
    /**
     * Payload list; null until setObject is called.
     */
    private List<Teacher_JobTitleSc_2> object;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setObject(List<Teacher_JobTitleSc_2> object) {
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public List<Teacher_JobTitleSc_2> getObject() {
        return object;
    }

}
