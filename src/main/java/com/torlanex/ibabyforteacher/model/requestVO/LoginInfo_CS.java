/*
 * Login request holding a user name, a password and a typeId, each stored exactly as given, with
 * no session id field.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class LoginInfo_CS {

    private String password;
    private String typeId;
    private String userName;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
