/*
 * Month attendance response: a list of per-teacher month rows plus a float total count, each
 * stored and returned as set, with no value derived from another.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

/*
老师的考勤接口，月接口
 */
public class TeacherAttendance_Month_SC_2 {

    private List<TeachetMonthList> monthList;
    /**
     * A float, like the count fields in each row; it is not computed from the list.
     */
    private float totalCount;  // 总次数

    public float getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(float totalCount) {
        this.totalCount = totalCount;
    }

    public List<TeachetMonthList> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<TeachetMonthList> monthList) {
        this.monthList = monthList;
    }
}
