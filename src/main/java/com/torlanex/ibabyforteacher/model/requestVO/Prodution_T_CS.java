/*
 * Write-only holder for four text values, each set by a setter that stores the argument without
 * checks.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Prodution_T_CS {

    private String schoolId;
    private String sessionId;
    private String teacherId;
    /**
     * Any text is accepted here; nothing restricts it to particular values.
     */
    private String type;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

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
