/*
 * Pairs a string result code with a list of TeacherMessageList entries; here the code is a String
 * rather than an int.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CheckResultList_SC {

    private String code;
    private List<TeacherMessageList> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<TeacherMessageList> getObject() {
        return object;
    }

    public void setObject(List<TeacherMessageList> object) {
        this.object = object;
    }
}
