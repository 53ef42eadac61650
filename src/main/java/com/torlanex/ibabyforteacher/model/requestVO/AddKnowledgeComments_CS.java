/*
 * Holds content, id, pid and sessionId, each set by a setter. The fields have no getters and are
 * never read in this class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AddKnowledgeComments_CS {

    private String content;
    private String id;
    private String pid;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
