/*
 * Event object carrying one boolean flag, posted on EventBus by the detail screens after a
 * confirmation succeeds.
 */
package com.torlanex.ibabyforteacher.view.message;

public class BabyLeaveCheckEvent {

    public BabyLeaveCheckEvent(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isCheck;

}
