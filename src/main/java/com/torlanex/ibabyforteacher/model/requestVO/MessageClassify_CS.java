/*
 * Paged message query fixed at construction: baby id, class id list, client and system types,
 * message type, school id, current time, start index, page size and session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class MessageClassify_CS{

        private String babyId;
        private List<String> classIdList;
        private String clientType;
        private String currentTime;
        private String msgType;
        private int pageSize;
        private String schoolId;
        private String sessionId;
        private int startIndex;
        private String systemType;

        /**
         * Ten positional parameters, eight of them Strings, so the compiler will not catch swapped
         * arguments and callers must follow this exact order.
         */
        public MessageClassify_CS(String babyId, List<String> classIdList, String clientType, String currentTime, String msgType, int pageSize, String schoolId, String sessionId, int startIndex, String systemType) {
            this.babyId = babyId;
            // Stores the caller's list reference, not a copy, so later changes to that list show
            // up in this request.
            this.classIdList = classIdList;
            this.clientType = clientType;
            this.currentTime = currentTime;
            this.msgType = msgType;
            this.pageSize = pageSize;
            this.schoolId = schoolId;
            this.sessionId = sessionId;
            this.startIndex = startIndex;
            this.systemType = systemType;

        }
}
