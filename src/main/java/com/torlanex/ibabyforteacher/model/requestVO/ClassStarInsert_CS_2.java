/*
 * One student entry inside ClassStarInsert_CS, carrying the student's id, name and photo url as
 * strings; this class lets them be set but not read.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ClassStarInsert_CS_2 {

    private String photoUrl;
    private String studentId;
    private String studentName;

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
