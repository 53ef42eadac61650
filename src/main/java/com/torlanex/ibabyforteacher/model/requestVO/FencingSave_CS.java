/*
 * Save request for a fence definition: its id, name, a point and a radius, a status, the owning
 * user id and the session.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FencingSave_CS {

    private String id;
    private String name;
    /**
     * The point and the radius are both kept as strings, so this class does no numeric parsing or
     * range check on them.
     */
    private String point;
    private String radius;
    private String sessionId;
    private String status;
    private String userId;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
