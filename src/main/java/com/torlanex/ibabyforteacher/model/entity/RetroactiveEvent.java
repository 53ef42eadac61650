package com.torlanex.ibabyforteacher.model.entity;

/**
 * EventBus event: an attendance was signed in afterwards, the attendance boards must reload.
 */
public class RetroactiveEvent {

    private boolean refresh;

    public RetroactiveEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
