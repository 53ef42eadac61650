/*
 * Holds only a nested ObjectBean that carries a string id and a boolean status.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class CheckStatus_SC {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        private String id;
        private boolean status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Boolean getter follows the isX naming for the status field and reads false until set.
         */
        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
