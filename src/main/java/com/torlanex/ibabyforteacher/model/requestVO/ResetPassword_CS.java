/*
 * Write-only holder for two text values; each setter stores its argument as given with no checks.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ResetPassword_CS {

    private String password;
    private String sessionId;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
