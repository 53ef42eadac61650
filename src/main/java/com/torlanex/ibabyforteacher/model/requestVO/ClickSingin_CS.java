/*
 * Sign-in request that records who signed in and where: teacher id and name, phone, school, an
 * address, a date, a url and the session.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClickSingin_CS {

    private String address;
    /**
     * The date is held as free text; this class neither parses it nor checks its format.
     */
    private String date;
    private String phone;
    private String schoolId;
    private String sessionId;
    private String teacherId;
    private String teacherName;
    /**
     * The url is stored as given, with no validation in this class.
     */
    private String url;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
