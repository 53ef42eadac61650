/*
 * Write-only holder for three text values set through plain setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Teacher_listWork_CS {

    private String sessionId;
    private String teacherId;
    /**
     * Any text is accepted; nothing limits it to particular values.
     */
    private String type;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
