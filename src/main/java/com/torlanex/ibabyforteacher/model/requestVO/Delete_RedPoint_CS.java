/*
 * Request naming a menu by its id, together with the session id; both fields are write-only
 * strings.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class Delete_RedPoint_CS {

    private String menuId;
    private String sessionId;

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
