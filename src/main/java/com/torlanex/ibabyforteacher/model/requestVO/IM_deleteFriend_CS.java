/*
 * Holds the same three fields as IM_addFriend_CS, the hid, the uid and the session id, here for
 * the removal request.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class IM_deleteFriend_CS {

    private String hid;
    private String sessionId;
    private String uid;

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
