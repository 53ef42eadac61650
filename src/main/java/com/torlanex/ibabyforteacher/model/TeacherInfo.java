package com.torlanex.ibabyforteacher.model;

import org.litepal.crud.DataSupport;

/**
 * The teacher's school (the object of api/home/homeApp.json), kept in the database after sign-in.
 */
public class TeacherInfo extends DataSupport {

    private String schoolId;
    private String schoolName;
    private String logoUrl;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
