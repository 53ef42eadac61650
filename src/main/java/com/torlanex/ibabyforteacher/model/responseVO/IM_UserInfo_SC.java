/*
 * Wraps an int code together with one nested ObjectBean that carries a user id, user name and
 * photo URL. Callers read the code, then call getObject, which returns null until setObject has
 * been called.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class IM_UserInfo_SC {

    /**
     * The code is a primitive int, so an unset code reads as 0 rather than null.
     */
    private int code;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Static nested class, so it can be created without an enclosing IM_UserInfo_SC instance; all
     * three of its fields are text and start as null.
     */
    public static class ObjectBean {

        private String userId;
        private String userName;
        private String photoUrl;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
