/*
 * Holds an overall summary of three counts and a per-class breakdown as ActJoinInfo_T_SC_3
 * entries, each of which holds its own list. Nothing here computes the totals or checks them
 * against the list.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ActJoinInfo_T_SC_2 {

    private int studentSignTotal;
    private int parentTotal;
    private int studentTotal;

    /**
     * Null until setClassList is called. The list reference is stored as given, not copied.
     */
    private List<ActJoinInfo_T_SC_3> classList;

    public int getStudentSignTotal() {
        return studentSignTotal;
    }

    public void setStudentSignTotal(int studentSignTotal) {
        this.studentSignTotal = studentSignTotal;
    }

    public int getParentTotal() {
        return parentTotal;
    }

    public void setParentTotal(int parentTotal) {
        this.parentTotal = parentTotal;
    }

    public int getStudentTotal() {
        return studentTotal;
    }

    public void setStudentTotal(int studentTotal) {
        this.studentTotal = studentTotal;
    }

    public List<ActJoinInfo_T_SC_3> getClassList() {
        return classList;
    }

    public void setClassList(List<ActJoinInfo_T_SC_3> classList) {
        this.classList = classList;
    }
}
