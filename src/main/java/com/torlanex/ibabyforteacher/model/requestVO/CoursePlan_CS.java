/*
 * Course-plan request holding a class id and a session id, each stored by its setter and not read
 * back here.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class CoursePlan_CS {

    private String classId;
    private String sessionId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
