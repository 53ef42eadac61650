/*
 * Write-only holder for five text values and one list; setters assign their arguments directly and
 * nothing in the class reads the fields back.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class NoticeInsert_CS {

    private String content;
    /**
     * The setter keeps the caller's own list reference without copying, so later changes to that
     * list show up here; a null argument is stored as null.
     */
    private List<NoticeInsert_CS_2_ReceiverList> receiverList;
    private String schoolId;
    private String sessionId;
    private String title;
    /**
     * Unlike the int type in the public-notice holder, this is text, so any string is accepted.
     */
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setReceiverList(List<NoticeInsert_CS_2_ReceiverList> receiverList) {
        this.receiverList = receiverList;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
