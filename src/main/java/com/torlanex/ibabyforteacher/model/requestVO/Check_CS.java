/*
 * Takes sessionId and schoolId in its constructor. With no setters, the pair is fixed once built.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Check_CS {

    private String schoolId;
    private String sessionId;

    public Check_CS(String sessionId, String schoolId) {
        this.sessionId = sessionId;
        this.schoolId = schoolId;
    }
}
