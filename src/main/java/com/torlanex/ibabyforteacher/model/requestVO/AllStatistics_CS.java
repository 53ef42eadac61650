/*
 * A write-only holder of dateDay, schoolId and sessionId. dateDay is a string whose format is left
 * to the caller.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AllStatistics_CS {

    private String dateDay;
    private String schoolId;
    private String sessionId;

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
