/*
 * Write-only holder for five text values set through plain setters; no member of the class reads
 * them, so unset fields simply stay null.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class MailboxInsert_CS {

    /**
     * Kept as a String rather than a boolean, so whatever text the caller passes is stored
     * unchanged.
     */
    private String anonymous;
    private String content;
    private String schoolId;
    private String sessionId;
    private String title;

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
