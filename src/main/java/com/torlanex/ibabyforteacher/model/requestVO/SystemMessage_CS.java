/*
 * Request holder that fixes a baby id, client type, message id, session id and system type at
 * construction; all five are Strings, so callers must keep this argument order.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SystemMessage_CS{
    private String babyId;
    private String clientType;
    private String msgId;
    private String sessionId;
    private String systemType;

    public SystemMessage_CS(String babyId, String clientType, String msgId, String sessionId, String systemType) {
        this.babyId = babyId;
        this.clientType = clientType;
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.systemType = systemType;
    }
}
