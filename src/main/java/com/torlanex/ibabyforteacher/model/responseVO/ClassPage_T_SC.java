/*
 * Wraps an int result code, a message and a list of ClassPageInfo items from the parent model
 * package.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import java.util.List;

public class ClassPage_T_SC {

    private int code;
    private String message;
    private List<ClassPageInfo> object;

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

    /**
     * Returns the stored list reference, which is null until setObject runs.
     */
    public List<ClassPageInfo> getObject() {
        return object;
    }

    public void setObject(List<ClassPageInfo> object) {
        this.object = object;
    }
}
