/*
 * Carries an int result code and a nested ObjectBean whose only content is an int status.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class CameraPlayStatus_SC {

    private int code;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Static nested, so it can be created without an outer instance; its status reads 0 until set,
     * as an unset code does.
     */
    public static class ObjectBean {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
