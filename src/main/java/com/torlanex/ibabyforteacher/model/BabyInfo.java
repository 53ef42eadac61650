/*
 * Read-only holder of a child's id with its class id, class name and school name. It has getters
 * only and no constructor taking values, so nothing in this class assigns the fields.
 */
package com.torlanex.ibabyforteacher.model;

/**
 * A child with its class and school (LoveBabyConfig.BabyInfo_list).
 */
public class BabyInfo {

    private String studentId;
    private String classId;
    private String className;
    private String schoolName;

    public String getStudentId() {
        return studentId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
