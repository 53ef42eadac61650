/*
 * Request holder fixed at construction with a read flag, a notice id, a notice type and the
 * session id; it has no accessors.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NotificationRead_CS {
        private boolean isRead;
        private String noticeId;
        private int noticeType;//0:班级   1:园所
        private String sessionId;

    public NotificationRead_CS(boolean isRead, String noticeId, int noticeType, String sessionId) {
        this.isRead = isRead;
        this.noticeId = noticeId;
        this.noticeType = noticeType;
        this.sessionId = sessionId;
    }
}
