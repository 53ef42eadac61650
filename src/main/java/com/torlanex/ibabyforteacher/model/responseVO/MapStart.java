/*
 * Holds date, dateview, dateDetail, url and late as Strings stored exactly as set. It mirrors
 * MapEnd field for field, except that late replaces leaveEarly.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class MapStart {
    private String date;
    private String url;
    private String dateview;
    private String late;
    public String getDateview() {
        return dateview;
    }

    public void setDateview(String dateview) {
        this.dateview = dateview;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }
    /**
     * Declared after some methods, but dateDetail is a normal instance field, and field order has
     * no effect here.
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
