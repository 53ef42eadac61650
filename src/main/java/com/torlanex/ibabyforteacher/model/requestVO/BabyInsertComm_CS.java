/*
 * Holds content, pid, remarkId and sessionId through setters. It names its target remarkId where
 * the other comment holders use id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class BabyInsertComm_CS {

    private String content;
    private String pid;
    private String remarkId;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
