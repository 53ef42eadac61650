/*
 * Holds one fencing record as five strings: id, name, point, radius and status. Point and radius
 * are text, so any numeric use needs parsing by the caller, and a null or non-numeric value is not
 * caught here.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class FencingBaby {

    private String id;
    private String name;
    private String point;
    private String radius;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
