/*
 * Holds an id and a status, both Strings, so status values are free text with no enforced set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AttendanceCard_SC_2 {

    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
