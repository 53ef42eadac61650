/*
 * Marks a mailbox item, given by id, with an isRead string; the session id goes with it, and
 * isRead takes any value.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class MailBoxIsRead_CS {

    private String id;
    private String isRead;
    private String sessionId;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
