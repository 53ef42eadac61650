package com.torlanex.ibabyforteacher.model;

import org.litepal.crud.DataSupport;

/**
 * A class the teacher may work on (typeId "1": the teacher has class power), kept in the database after sign-in; checked marks it picked in a class list.
 */
public class ClassPageInfo extends DataSupport {

    private String classId;
    private String classname;
    private String gradeId;
    private String gradeName;
    private String typeId;
    private boolean checked;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
