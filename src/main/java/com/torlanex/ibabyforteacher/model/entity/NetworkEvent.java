package com.torlanex.ibabyforteacher.model.entity;

/**
 * The network the device is on: 0 none, 1 WiFi, 2 mobile data.
 */
public class NetworkEvent {

    private int netWorkType;

    public NetworkEvent(int netWorkType) {
        this.netWorkType = netWorkType;
    }

    public int getNetWorkType() {
        return netWorkType;
    }
}
