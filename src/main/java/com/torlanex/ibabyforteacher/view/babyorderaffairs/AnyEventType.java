/*
 * Holds one message string, here a picked date, posted through EventBus.
 */
package com.torlanex.ibabyforteacher.view.babyorderaffairs;

class AnyEventType {
    private String mMsg;

    public AnyEventType(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
