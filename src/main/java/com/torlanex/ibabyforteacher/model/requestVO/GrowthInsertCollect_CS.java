/*
 * Collect request for an item given by collectedId, tagged with a type string and tied to a
 * student id, a user id and the session.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GrowthInsertCollect_CS {

    private String collectedId;
    private String sessionId;
    private String studentId;
    /**
     * The type is an unchecked string, so this class accepts any value.
     */
    private String type;
    private String userId;

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
