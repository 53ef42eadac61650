/*
 * Mutable request holder carrying a machine id, a day of the week, an open-sign flag and the
 * session id, each set separately through its setter.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ChangeSwitch_CS {
    /**
     * No range is checked here, and an unset value stays 0.
     */
    private int dayOfWeek;
    /**
     * Plain int with no validation, so any value passes through unchanged; it is 0 if never set.
     */
    private int isOpenSign;
    private int machineId;
    private String sessionId;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getIsOpenSign() {
        return isOpenSign;
    }

    public void setIsOpenSign(int isOpenSign) {
        this.isOpenSign = isOpenSign;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
