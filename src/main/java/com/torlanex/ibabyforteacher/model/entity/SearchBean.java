/*
 * Holds eight strings that the constructor sets once and the getters read back. There are no
 * setters, so an instance cannot change after it is built.
 */
package com.torlanex.ibabyforteacher.model.entity;

/**
 * A baby found by the location search, with the keys of its locator.
 */
public class SearchBean {

    private String id;
    private String sex;
    private String name;
    private String userid;
    private String terminalid;
    private String photoUrl;
    private String userkey;
    private String className;

    /**
     * Each argument is stored as given, with no check, so a null or empty value reaches its getter
     * unchanged. All eight arguments are strings, so the compiler will not catch a swapped pair:
     * keep this order.
     */
    public SearchBean(String id, String sex, String name, String userid, String terminalid, String photoUrl, String userkey, String className) {
        this.id = id;
        this.sex = sex;
        this.name = name;
        this.userid = userid;
        this.terminalid = terminalid;
        this.photoUrl = photoUrl;
        this.userkey = userkey;
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getUserid() {
        return userid;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getClassName() {
        return className;
    }
}
