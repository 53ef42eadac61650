/*
 * Holds codes, password and phone through setters. Unlike most holders in this package, it has no
 * sessionId.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Auth_ResetPassword_CS {

    private String codes;
    private String password;
    private String phone;

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
