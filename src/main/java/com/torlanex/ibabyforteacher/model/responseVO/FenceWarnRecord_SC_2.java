/*
 * Holds one warning record linked to a fencing entry by fencingId and fencingName, with a name,
 * type, message and status as strings and a date held as a boxed Long.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class FenceWarnRecord_SC_2 {

    private String fencingId;
    private String fencingName;
    private String name;
    private String type;
    private String msg;
    private String status;
    /**
     * A boxed Long rather than a long, so it can be null, and unboxing it while null throws
     * NullPointerException; nothing here fixes its unit.
     */
    private Long date;

    public String getFencingId() {
        return fencingId;
    }

    public void setFencingId(String fencingId) {
        this.fencingId = fencingId;
    }

    public String getFencingName() {
        return fencingName;
    }

    public void setFencingName(String fencingName) {
        this.fencingName = fencingName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
