/*
 * Write-only holder for four text values, each assigned by its setter without checks and never
 * read in the class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class SeeCheckResultDetails_CS {

    /**
     * Plain text with no date parsing, so any string format is stored as passed.
     */
    private String checkDate;
    private String schoolId;
    private String sessionId;
    private String studentId;

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
