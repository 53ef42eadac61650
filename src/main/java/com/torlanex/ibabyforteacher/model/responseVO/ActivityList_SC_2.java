/*
 * Describes one activity row with seven String fields, id, title, createTime, startSign, endSign,
 * status and photoUrl, each with a plain getter and setter.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActivityList_SC_2 {

    private String id;
    private String title;
    /**
     * Times are kept as Strings, so ordering rows by createTime compares text, which matches time
     * order only when every value has the same fixed-width format.
     */
    private String createTime;
    /**
     * startSign and endSign are separate Strings with no check that one comes before the other.
     */
    private String startSign;
    private String endSign;
    /**
     * Kept as free text; no set of allowed values is enforced here.
     */
    private String status;
    private String photoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartSign() {
        return startSign;
    }

    public void setStartSign(String startSign) {
        this.startSign = startSign;
    }

    public String getEndSign() {
        return endSign;
    }

    public void setEndSign(String endSign) {
        this.endSign = endSign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
