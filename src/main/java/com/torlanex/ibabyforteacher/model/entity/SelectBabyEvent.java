package com.torlanex.ibabyforteacher.model.entity;

import java.util.List;

/**
 * EventBus event: the babies picked for an electronic fence.
 */
public class SelectBabyEvent {

    private List<BabyMessage> babyList;

    public SelectBabyEvent(List<BabyMessage> babyList) {
        this.babyList = babyList;
    }

    public List<BabyMessage> getBabyList() {
        return babyList;
    }
}
