/*
 * Message list query fixed at construction from a baby id, a class id list, a client type, a
 * school id, a session id and a system type.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class MessageList_CS{

        private String babyId;
        private List<String> classIdList;
        private String clientType;
        private String schoolId;
        private String sessionId;
        private String systemType;

        public MessageList_CS(String babyId, List<String> classIdList, String clientType, String schoolId, String sessionId, String systemType) {
            this.babyId = babyId;
            // Keeps the caller's list reference itself, so changing that list afterwards also
            // changes this request.
            this.classIdList = classIdList;
            this.clientType = clientType;
            this.schoolId = schoolId;
            this.sessionId = sessionId;
            this.systemType = systemType;
        }
}
