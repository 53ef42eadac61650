/*
 * Holds a float sum of attendance days, a float ratio and a list of ListAttendance entries, each
 * stored exactly as set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class AttendanceObject {
    /**
     * A float rather than an int, so the sum can carry fractional days such as 0.5. The
     * probability field is likewise unchecked for range.
     */
    private float attendanceDaysSum;
    private float probability;
    private List<ListAttendance> listAttendance;

    public float getAttendanceDaysSum() {
        return attendanceDaysSum;
    }

    public void setAttendanceDaysSum(float attendanceDaysSum) {
        this.attendanceDaysSum = attendanceDaysSum;
    }

    public float getProbability() {
        return probability;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public List<ListAttendance> getListAttendance() {
        return listAttendance;
    }

    public void setListAttendance(List<ListAttendance> listAttendance) {
        this.listAttendance = listAttendance;
    }
}
