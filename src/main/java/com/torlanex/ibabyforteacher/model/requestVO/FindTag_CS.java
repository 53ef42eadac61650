/*
 * Request holder that fixes a school id and a session id at construction and has no getters or
 * setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FindTag_CS{
        private String schoolId;
        private String sessionId;

        public FindTag_CS(String schoolId, String sessionId) {
            this.schoolId = schoolId;
            this.sessionId = sessionId;
        }
}
