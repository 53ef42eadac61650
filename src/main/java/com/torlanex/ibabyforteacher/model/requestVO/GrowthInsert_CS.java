/*
 * Wraps one GrowthInsert_CS_2_Growth payload together with the session id, so the entry's own
 * fields sit one level down.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GrowthInsert_CS {

    private GrowthInsert_CS_2_Growth growth;
    private String sessionId;

    public void setGrowth(GrowthInsert_CS_2_Growth growth) {
        this.growth = growth;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
