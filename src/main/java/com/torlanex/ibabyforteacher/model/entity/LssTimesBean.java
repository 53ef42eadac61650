/*
 * Holds one opening period with begin and end times kept as strings, a sort value and a delete
 * flag, each stored without checks.
 */
package com.torlanex.ibabyforteacher.model.entity;

/**
 * An opening period of a camera (sort 1 morning, 2 afternoon); isDeleteSign 0 on, 1 off.
 */
public class LssTimesBean {

    private int sort;
    private String beginTime;
    private String endTime;
    private int isDeleteSign;

    /**
     * sort has no setter, so within this class it keeps its default of 0 unless the field is
     * filled directly.
     */
    public int getSort() {
        return sort;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsDeleteSign() {
        return isDeleteSign;
    }

    /**
     * Any int is stored.
     */
    public void setIsDeleteSign(int isDeleteSign) {
        this.isDeleteSign = isDeleteSign;
    }
}
