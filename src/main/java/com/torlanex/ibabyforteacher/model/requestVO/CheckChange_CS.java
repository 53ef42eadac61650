/*
 * Takes sessionId, id, status and schoolId in one constructor and offers no setters, so an
 * instance is fixed once built.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class CheckChange_CS {

    private String id;
    private String schoolId;
    private String sessionId;
    private boolean status;

    public CheckChange_CS(String sessionId, String id, boolean status, String schoolId) {
        this.sessionId = sessionId;
        this.id = id;
        this.status = status;
        this.schoolId = schoolId;
    }
}
