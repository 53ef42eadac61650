/*
 * Wraps a list of ClassStarListBaby_SC_2 records, null until set. The setter stores the caller's
 * list itself and the getter returns it, so changes made through either reference show in both.
 */
package com.torlanex.ibabyforteacher.model.entity;

import com.torlanex.ibabyforteacher.model.responseVO.ClassStarListBaby_SC_2;

import java.util.List;

/**
 * The babies picked as class stars.
 */
public class GradeStarSelectBaby {

    private List<ClassStarListBaby_SC_2> classStarListBaby_SC_2;

    public List<ClassStarListBaby_SC_2> getClassStarListBaby_SC_2() {
        return classStarListBaby_SC_2;
    }

    public void setClassStarListBaby_SC_2(List<ClassStarListBaby_SC_2> classStarListBaby_SC_2) {
        this.classStarListBaby_SC_2 = classStarListBaby_SC_2;
    }
}
