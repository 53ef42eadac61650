/*
 * Write-only holder for an int and two text values set through plain setters.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class VidiconChangeName_CS {

    /**
     * An int, so an unset value reads as 0.
     */
    private int machineId;
    private String name;
    private String sessionId;

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
