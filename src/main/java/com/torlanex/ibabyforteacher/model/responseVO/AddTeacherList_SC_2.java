/*
 * Describes one teacher by teacherId, teacherName, photo and photoUrl, plus a mutable checked
 * boolean.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AddTeacherList_SC_2 {

    private String teacherId;
    private String teacherName;
    /**
     * photo and photoUrl are independent Strings; setting one does not touch the other.
     */
    private String photo;
    private String photoUrl;
    /**
     * False by default, so a freshly built entry starts unchecked until setChecked(true) is
     * called.
     */
    private boolean checked;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
