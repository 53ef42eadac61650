/*
 * Request holder built in one step from a session id and a confess id, and it has no getters or
 * setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ExplainStatementDetail_CS {
    private String sessionId;
    private String confessId;

    public ExplainStatementDetail_CS(String sessionId, String confessId) {
        this.sessionId = sessionId;
        this.confessId = confessId;
    }
}
