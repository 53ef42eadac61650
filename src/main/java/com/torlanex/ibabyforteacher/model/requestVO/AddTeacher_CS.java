/*
 * Holds an action, two ints (isAdminSign and machineId), a sessionId, a single teacherId and a
 * list of teacherIds, all write-only. The ints stay 0 when unset.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class AddTeacher_CS {

    private String action;
    private int isAdminSign;
    private int machineId;
    private String sessionId;
    private String teacherId;
    private List<String> teacherIds;

    public void setAction(String action) {
        this.action = action;
    }

    public void setIsAdminSign(int isAdminSign) {
        this.isAdminSign = isAdminSign;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it show here.
     */
    public void setTeacherIds(List<String> teacherIds) {
        this.teacherIds = teacherIds;
    }
}
