package com.torlanex.ibabyforteacher.model.entity;

import java.util.Observable;
import java.util.Observer;

/**
 * A baby in the fence's baby picker, with the keys of its locator. It tells its class when it is
 * ticked, and follows its class when the class is ticked.
 */
public class BabyMessage extends Observable implements Observer {

    private String id;
    private String name;
    private String sex;
    private String photoUrl;
    private String className;
    private String userid;
    private String terminalid;
    private String userkey;
    private boolean checked;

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // Toggles the baby and tells its class
    public void changeChecked() {
        checked = !checked;
        setChanged();
        notifyObservers();
    }

    // The class was toggled: take its state
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof Boolean) {
            checked = (Boolean) arg;
        }
    }
}
