package com.torlanex.ibabyforteacher.view.read;

import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadStuArrBean;

/**
 * 未读页面发送事件
 */
public class NotificationUnReadEvent {

    /**
     * The fragment posts this only for a student with at least one parent.
     */
    public NotificationUnReadStuArrBean arrBean;

    public NotificationUnReadEvent(NotificationUnReadStuArrBean arrBean) {
        this.arrBean = arrBean;
    }
}
