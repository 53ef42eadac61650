/*
 * Write-only holder for two text values; setters store arguments unchanged and nothing in the
 * class reads them.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NoticeCenterDetails_CS {

    private String noticeId;
    private String sessionId;

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
