/*
 * Holds content, dailyId, pid and sessionId through setters: the comment fields of
 * AddKnowledgeComments_CS, with dailyId in place of id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClassDailyInsertComm_CS {

    private String content;
    private String dailyId;
    private String pid;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
