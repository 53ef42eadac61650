/*
 * Wraps an int result code, a message and a list of CollectionList_Grow_SC_2 entries, each of
 * which carries its own file list.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CollectionList_Grow_SC {

    private int code;
    private String message;
    private List<CollectionList_Grow_SC_2> object;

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

    public List<CollectionList_Grow_SC_2> getObject() {
        return object;
    }

    public void setObject(List<CollectionList_Grow_SC_2> object) {
        this.object = object;
    }
}
