package com.torlanex.ibabyforteacher.model.entity;

/**
 * EventBus event: the camera settings lists must reload.
 */
public class RefreshEvent {

    private boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
