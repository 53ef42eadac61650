/*
 * Write-only holder for a list of ids, an int and a text value, each set through a setter that
 * stores the argument directly.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class OpenClassPage_CS {

    /**
     * The caller's list reference is kept as is, so later changes to that list are visible here.
     */
    private List<String> classIds;
    private int machineId;
    private String sessionId;

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
