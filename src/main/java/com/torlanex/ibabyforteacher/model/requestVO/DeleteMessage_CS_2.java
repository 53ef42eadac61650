/*
 * Bulk delete request: a session id plus a list of DeleteMessage_CS_2s entries, each of which
 * wraps one message id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class DeleteMessage_CS_2 {

    private List<DeleteMessage_CS_2s> ids;
    private String sessionId;

    public void setIds(List<DeleteMessage_CS_2s> ids) {
        this.ids = ids;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
