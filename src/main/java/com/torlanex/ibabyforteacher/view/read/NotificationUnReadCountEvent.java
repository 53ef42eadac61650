package com.torlanex.ibabyforteacher.view.read;

/**
 * 已读未读条目数量传递事件
 */
public class NotificationUnReadCountEvent {

    /**
     * The value is stored unchecked, so zero or negative counts pass through as given.
     */
    public int count;

    public NotificationUnReadCountEvent(int count) {
        this.count = count;
    }
}
