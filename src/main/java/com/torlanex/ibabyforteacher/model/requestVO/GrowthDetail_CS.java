/*
 * Detail request naming a growth entry by growthId and a student by studentId, plus the session
 * id; all three are write-only strings.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GrowthDetail_CS {

    private String growthId;
    private String sessionId;
    private String studentId;

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
