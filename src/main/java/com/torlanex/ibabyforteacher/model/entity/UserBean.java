package com.torlanex.ibabyforteacher.model.entity;

import com.torlanex.ibabyforteacher.model.responseVO.PowerInfo;

import org.litepal.crud.DataSupport;

/**
 * The signed-in user (the object of the login reply), kept in the database; exAuth holds the user's rights.
 */
public class UserBean extends DataSupport {

    private String userId;
    private String userName;
    private String sessionId;
    private String typeId;
    private String photoUrl;
    private PowerInfo exAuth;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public PowerInfo getExAuth() {
        return exAuth;
    }
}
