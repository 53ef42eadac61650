/*
 * Write-only holder for five text values set through plain setters; unset ones stay null.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class RemarkInsert_CS {

    private String classId;
    private String content;
    /**
     * Held as text, so a value such as "4.5" is stored as the string itself with no numeric check
     * or parsing.
     */
    private String score;
    private String sessionId;
    private String studentId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
