/*
 * Request holder that fixes a session id and a user id at construction; it has no getters or
 * setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class MainNotification_CS{

        private String sessionId;
        private String userId;

        public MainNotification_CS(String sessionId, String userId) {
            this.sessionId = sessionId;
            this.userId = userId;
        }
}
