/*
 * A write-only holder of classId, executionDate, sessionId and status. All four are strings, so
 * the date and the status carry whatever text the caller formats.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AffairsList_CS {

    private String classId;
    private String executionDate;
    private String sessionId;
    private String status;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
