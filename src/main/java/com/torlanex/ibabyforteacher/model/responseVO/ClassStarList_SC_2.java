/*
 * One record of four strings, a title, a student name, a photo URL and a date, with plain getters
 * and setters.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ClassStarList_SC_2 {

    private String title;
    private String studentName;
    private String photoUrl;
    /**
     * The date is kept as text, so sorting or comparing by it needs parsing outside this class.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
