/*
 * Write-only holder for five text values set through plain setters; none is checked or read inside
 * the class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Picture_T_InfoAdd_CS {

    private String sessionId;
    private String teacherId;
    private String title;
    /**
     * Text, not a number, so any string passed in is stored unchanged.
     */
    private String type;
    private String url;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
