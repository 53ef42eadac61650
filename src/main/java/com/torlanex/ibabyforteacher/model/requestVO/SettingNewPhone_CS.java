/*
 * Write-only holder for two text values; the phone text is stored as given with no format check.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SettingNewPhone_CS {

    private String phone;
    private String sessionId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
