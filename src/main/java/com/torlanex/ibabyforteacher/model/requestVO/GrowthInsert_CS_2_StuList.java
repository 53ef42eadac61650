/*
 * One student tag on a new growth entry, pairing a studentId with a stuName; only stuName can be
 * read back, through its getter.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GrowthInsert_CS_2_StuList {

    private String stuName;
    private String studentId;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
