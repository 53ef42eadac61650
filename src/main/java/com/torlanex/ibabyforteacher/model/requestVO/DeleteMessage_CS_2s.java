/*
 * A single id entry, used inside the ids list of DeleteMessage_CS_2.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class DeleteMessage_CS_2s {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
