/*
 * Write-only holder for two text values, with no sessionId field; both are stored as given.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class VerificationPhoneCodes_CS {

    private String codes;
    private String phone;

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
