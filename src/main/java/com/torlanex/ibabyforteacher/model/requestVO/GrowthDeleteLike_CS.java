/*
 * Removes a like from a growth entry, naming the entry by growthId and the user by userId,
 * together with the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GrowthDeleteLike_CS {

    private String growthId;
    private String sessionId;
    private String userId;

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
