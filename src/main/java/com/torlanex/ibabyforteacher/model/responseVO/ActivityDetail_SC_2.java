/*
 * Holds five Strings, needParent, cost, title, type and status, each behind a plain getter and
 * setter with no parsing or checks.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActivityDetail_SC_2 {

    /**
     * A String rather than a boolean, so whatever text is set is kept as-is.
     */
    private String needParent;
    /**
     * Stored as text, so any arithmetic on cost needs the caller to parse it first; a value such
     * as "12.50" stays the string "12.50" here.
     */
    private String cost;
    private String title;
    private String type;
    private String status;

    public String getNeedParent() {
        return needParent;
    }

    public void setNeedParent(String needParent) {
        this.needParent = needParent;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
