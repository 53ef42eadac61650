/*
 * Holds one leave entry, a leave date string and a time-of-day type; both start null, and there is
 * no session id field.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class VacateAdd_CS_2 {

    private String leaveDate;//	请假时间
    /**
     * Held as a String, so the period codes travel as text and no value is checked here.
     */
    private String leaveTimeType;//	上下午   0：全天  1：上午  2：下午

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getLeaveTimeType() {
        return leaveTimeType;
    }

    public void setLeaveTimeType(String leaveTimeType) {
        this.leaveTimeType = leaveTimeType;
    }
}
