/*
 * Request holder carrying only the session id, fixed at construction, with no accessors.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FindBanner_CS{
        private String sessionId;

        public FindBanner_CS(String sessionId) {
            this.sessionId = sessionId;
        }
}
