package com.common.utils;

import java.util.Map;

/**
 * An EventBus event: a type code and, for some types, parameters.
 */
public class EventType {

    private int type;
    private Map<Object, Object> params;

    public EventType(int type) {
        this.type = type;
    }

    public EventType(int type, Map<Object, Object> params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public Map<Object, Object> getParams() {
        return params;
    }
}
