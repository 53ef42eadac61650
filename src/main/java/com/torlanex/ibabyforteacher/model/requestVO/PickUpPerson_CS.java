/*
 * Mutable request holder for a pickup-person lookup by card id or shuttle id, together with the
 * session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class PickUpPerson_CS {

    private String cardId;//卡id（可选）
    private String sessionId;//seesionId （必须）
    /**
     * Both ids default to null, and nothing in this class checks that at least one of them is set.
     */
    private String shuttleId;//shuttleId （可选）两个参数至少上传一个


    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getShuttleId() {
        return shuttleId;
    }

    public void setShuttleId(String shuttleId) {
        this.shuttleId = shuttleId;
    }
}
