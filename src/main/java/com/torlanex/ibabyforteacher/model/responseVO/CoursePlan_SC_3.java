/*
 * Holds one course row as four strings: name, start time, end time and teacher. The times stay as
 * text, nothing here parses them or checks that start comes before end, and any field left unset
 * stays null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class CoursePlan_SC_3 {

    private String name;
    private String startTime;
    private String endTime;
    private String teacher;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
