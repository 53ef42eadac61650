/*
 * Event object holding a single boolean that subscribers read through isReflashNotice; it can be
 * set at construction or later with the setter, and otherwise stays false.
 */
package com.torlanex.ibabyforteacher.view.main;

/**
 * 刷新通知通知
 */

public class ReflashNoticeEvent {
    boolean isReflashNotice;

    public ReflashNoticeEvent(){

    }
    public ReflashNoticeEvent(boolean isReflashNotice) {
        this.isReflashNotice = isReflashNotice;
    }

    public void setReflashNotice(boolean reflashNotice) {
        isReflashNotice = reflashNotice;
    }
    public boolean isReflashNotice(){
        return isReflashNotice;
    }

}
