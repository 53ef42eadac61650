/*
 * Holds a float total and a per-student monthly list of BabyAttendance_Month_SC_3 entries.
 * totalCount is set separately and not derived from the list's size or contents.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class BabyAttendance_Month_SC_2 {
    private float totalCount;
    private List<BabyAttendance_Month_SC_3> monthList;

    public float getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(float totalCount) {
        this.totalCount = totalCount;
    }

    public List<BabyAttendance_Month_SC_3> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<BabyAttendance_Month_SC_3> monthList) {
        this.monthList = monthList;
    }
}
