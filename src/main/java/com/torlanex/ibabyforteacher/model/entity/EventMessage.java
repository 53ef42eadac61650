package com.torlanex.ibabyforteacher.model.entity;

/**
 * EventBus event carrying a message and, for some messages, a number.
 */
public class EventMessage {

    private int type;
    private String msg;

    public EventMessage(String msg) {
        this.msg = msg;
    }

    public EventMessage(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
