/*
 * Write-only holder for an int and a text value; the int reads as 0 when never set.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class TeacherManagerList_CS {

    private int machineId;
    private String sessionId;

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
