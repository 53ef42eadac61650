/*
 * Write-only holder for one int and two text values, set through plain setters with no checks.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ModifySetting_CS {

    /**
     * An int, so leaving it unset is indistinguishable from setting 0.
     */
    private int machineId;
    private String schoolId;
    private String sessionId;

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
