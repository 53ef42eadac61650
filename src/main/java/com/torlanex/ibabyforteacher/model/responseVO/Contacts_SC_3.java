/*
 * Holds five string fields for one contact entry (id, name, photo URL, student name and role name)
 * through plain getter and setter pairs with no validation, so each field stays null until its
 * setter runs.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Contacts_SC_3 {

    private String id;
    private String name;
    private String photoUrl;
    private String studentName;
    private String roleName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
