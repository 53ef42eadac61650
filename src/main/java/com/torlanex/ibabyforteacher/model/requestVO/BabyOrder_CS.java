/*
 * A write-only holder of classId, executionDate and sessionId: the fields of AffairsList_CS
 * without status.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class BabyOrder_CS {

    private String classId;
    private String executionDate;
    private String sessionId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
