/*
 * Adds entries to a fence: the fence id and the session sit on the outer object, and each
 * StuArrBean in stuArr pairs a studentId with a terminalid.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class FencingAddBaby_CS {

    private String id;
    private String sessionId;
    private List<StuArrBean> stuArr;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStuArr(List<StuArrBean> stuArr) {
        this.stuArr = stuArr;
    }

    /**
     * Being a static nested class, entries can be built without an outer instance; like the outer
     * class, its fields can only be written.
     */
    public static class StuArrBean {

        private String studentId;
        private String terminalid;

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }
    }
}
