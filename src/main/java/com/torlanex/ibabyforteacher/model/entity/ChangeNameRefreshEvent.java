package com.torlanex.ibabyforteacher.model.entity;

/**
 * EventBus event: a camera was renamed, the lists must reload.
 */
public class ChangeNameRefreshEvent {

    private boolean refresh;

    public ChangeNameRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
