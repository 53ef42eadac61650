/*
 * Holds one listed entry as eight strings (id, name, sex, photo URL, terminalid, userid, userkey
 * and class name), each with a plain getter and setter and no validation.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class FencingBabysList_SC_2 {

    private String id;
    private String name;
    private String sex;
    private String photoUrl;
    /**
     * terminalid, userid and userkey keep their all-lowercase spelling, so their accessors are
     * getTerminalid, getUserid and getUserkey, and anything that matches property names must use
     * that same spelling.
     */
    private String terminalid;
    private String userid;
    private String userkey;
    private String className;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
