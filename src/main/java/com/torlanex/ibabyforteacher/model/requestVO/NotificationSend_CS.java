/*
 * Request holder that fixes a notice id and a session id at construction; the notice id comes
 * first.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NotificationSend_CS {
        private String noticeId;
        private String sessionId;

        public NotificationSend_CS(String noticeId, String sessionId) {
            this.noticeId = noticeId;
            this.sessionId = sessionId;
        }
}
