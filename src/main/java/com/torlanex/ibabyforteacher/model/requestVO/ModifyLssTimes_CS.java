/*
 * Mutable request holder for one machine and one day of the week, carrying a list of LssTimesBean
 * entries and the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import com.torlanex.ibabyforteacher.model.entity.LssTimesBean;

import java.util.List;

@SuppressWarnings("unused")
public class ModifyLssTimes_CS {
    private int machineId;
    private int dayOfWeek;

    private String sessionId;

    /**
     * Null until setLssTimes is called; the setter keeps the given list reference, so the caller
     * and this object share one list.
     */
    private List<LssTimesBean> lssTimes;

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the stored list itself, so callers can change its entries in place.
     */
    public List<com.torlanex.ibabyforteacher.model.entity.LssTimesBean> getLssTimes() {
        return lssTimes;
    }

    public void setLssTimes(List<com.torlanex.ibabyforteacher.model.entity.LssTimesBean> lssTimes) {
        this.lssTimes = lssTimes;
    }
}
