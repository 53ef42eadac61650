package com.torlanex.ibabyforteacher.model;

/**
 * Two call-backs a screen leaves for the screen it opens, to be told of a result (e.g. that a
 * list must reload).
 */
public class MyInstance {

    private static MyInstance instance;

    public CallBacker callBacker;
    public CallBacker callBacker2;

    public static MyInstance getInstance() {
        if (instance == null) {
            instance = new MyInstance();
        }
        return instance;
    }

    public void setCallBacker(CallBacker callBacker) {
        this.callBacker = callBacker;
    }

    public void setCallBacker2(CallBacker callBacker2) {
        this.callBacker2 = callBacker2;
    }

    public interface CallBacker<T> {
        void onCallBack(T t);
    }
}
