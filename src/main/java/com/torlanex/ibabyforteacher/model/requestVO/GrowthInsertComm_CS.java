/*
 * Comment request for a growth entry: the comment content, the growthId it belongs to, a pid and
 * the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GrowthInsertComm_CS {

    private String content;
    private String growthId;
    /**
     * The pid is stored as given, with no check in this class that it refers to anything.
     */
    private String pid;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
