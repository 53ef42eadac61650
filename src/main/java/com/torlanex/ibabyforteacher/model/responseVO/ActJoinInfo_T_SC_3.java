/*
 * Holds one class's id and name, three class-level counts and a list of ActJoinInfo_T_SC_4
 * entries, forming the middle level beneath ActJoinInfo_T_SC_2. These counts mirror the three
 * totals in that parent type but are set independently. A parent total equals the sum of its
 * classes only if whoever fills both keeps them in step.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ActJoinInfo_T_SC_3 {

    private String classId;

    private String className;

    private int classStuSignTotal;

    private int classParentTotal;

    private int classStuTotal;

    /**
     * Null until set. The getter returns the stored reference, so a change made through it is seen
     * by every holder of this object.
     */
    private List<ActJoinInfo_T_SC_4> studentList;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassStuSignTotal() {
        return classStuSignTotal;
    }

    public void setClassStuSignTotal(int classStuSignTotal) {
        this.classStuSignTotal = classStuSignTotal;
    }

    public int getClassParentTotal() {
        return classParentTotal;
    }

    public void setClassParentTotal(int classParentTotal) {
        this.classParentTotal = classParentTotal;
    }

    public int getClassStuTotal() {
        return classStuTotal;
    }

    public void setClassStuTotal(int classStuTotal) {
        this.classStuTotal = classStuTotal;
    }

    public List<ActJoinInfo_T_SC_4> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<ActJoinInfo_T_SC_4> studentList) {
        this.studentList = studentList;
    }
}
