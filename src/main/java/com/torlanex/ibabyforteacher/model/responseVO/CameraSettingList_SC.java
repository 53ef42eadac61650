/*
 * Wraps an int result code, a message and a single CameraSettingList_SC_2 settings object rather
 * than a list.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class CameraSettingList_SC {

    private int code;
    private String message;
    private CameraSettingList_SC_2 object;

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
     * Returns null until setObject is called.
     */
    public CameraSettingList_SC_2 getObject() {
        return object;
    }

    public void setObject(CameraSettingList_SC_2 object) {
        this.object = object;
    }
}
