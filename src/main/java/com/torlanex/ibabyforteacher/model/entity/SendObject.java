package com.torlanex.ibabyforteacher.model.entity;

/**
 * A group a notice can be sent to (type 0 parents, 1 staff, 2 parents of one baby), with its head count.
 */
public class SendObject {

    private String title;
    private int number;
    private int type;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
