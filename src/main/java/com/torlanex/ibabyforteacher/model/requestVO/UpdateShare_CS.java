/*
 * Mutable request holder naming a record by id, with a share-to-school value and the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class UpdateShare_CS {

    private String id;
    private String sessionId;
    /**
     * Held as a String rather than a boolean, so whatever text the caller sets is passed along
     * unchanged.
     */
    private String shareToSchool;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareToSchool() {
        return shareToSchool;
    }

    public void setShareToSchool(String shareToSchool) {
        this.shareToSchool = shareToSchool;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
