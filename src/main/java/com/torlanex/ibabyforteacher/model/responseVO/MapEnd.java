/*
 * Holds date, dateview, dateDetail, url and leaveEarly as Strings stored exactly as set. MapStart
 * has the same shape, with late in place of leaveEarly.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MapEnd {
    private String date;
    private String url;
    private String dateview;
    private String leaveEarly;
    public String getDateview() {
        return dateview;
    }

    public void setDateview(String dateview) {
        this.dateview = dateview;
    }

    public String getLeaveEarly() {
        return leaveEarly;
    }

    public void setLeaveEarly(String leaveEarly) {
        this.leaveEarly = leaveEarly;
    }
    /**
     * Declared between methods, but it is an ordinary instance field like the others, and its
     * position has no effect.
     */
    private String dateDetail;
    public String getDateDetail() {
        return dateDetail;
    }

    public void setDateDetail(String dateDetail) {
        this.dateDetail = dateDetail;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
