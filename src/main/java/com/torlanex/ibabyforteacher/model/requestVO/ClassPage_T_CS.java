/*
 * Request holding a menu id, a school id and a session id, each a plain String set through its own
 * setter and never read back in this class.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClassPage_T_CS {

    private String menuId;
    private String schoolId;
    private String sessionId;

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
