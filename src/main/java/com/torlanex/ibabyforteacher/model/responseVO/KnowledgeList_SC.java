/*
 * Wraps an int code, a text message and a list of KnowledgeList_SC_2 entries. The list getter
 * returns the stored reference itself, and an unset code reads as 0.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class KnowledgeList_SC {

    private int code;
    private String message;
    private List<KnowledgeList_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<KnowledgeList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<KnowledgeList_SC_2> object) {
        this.object = object;
    }
}
