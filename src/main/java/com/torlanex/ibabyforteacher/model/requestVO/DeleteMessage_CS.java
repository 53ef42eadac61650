/*
 * Holds a single message id and, unlike most request types here, also exposes a getter for it.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class DeleteMessage_CS {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
