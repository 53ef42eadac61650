/*
 * Holds one person who may collect a child: name, phone, photo URL and role name. Each is a plain
 * string stored and returned by its own setter and getter with no checks, so any field stays null
 * until set.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

/**
 * 一位接送人（亲属）。
 */
public class ShuttleParentList_2 {
    private String name;
    private String phone;
    private String photoUrl;
    private String roleName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
