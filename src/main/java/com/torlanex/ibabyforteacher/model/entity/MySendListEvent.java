package com.torlanex.ibabyforteacher.model.entity;

/**
 * EventBus event: the sent notices list must reload.
 */
public class MySendListEvent {

    private boolean refresh;

    public MySendListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
