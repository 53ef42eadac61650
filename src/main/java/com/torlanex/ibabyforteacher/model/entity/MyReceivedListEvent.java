package com.torlanex.ibabyforteacher.model.entity;

/**
 * EventBus event: the received notices list must reload.
 */
public class MyReceivedListEvent {

    private boolean refresh;

    public MyReceivedListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
