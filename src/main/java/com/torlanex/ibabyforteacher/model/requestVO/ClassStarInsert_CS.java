/*
 * Request that adds a class-star record: a class id, a title, the session and a list of
 * ClassStarInsert_CS_2 student entries.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class ClassStarInsert_CS {

    private String classId;
    private String sessionId;
    private List<ClassStarInsert_CS_2> studentList;
    private String title;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The list reference is kept as given, so it is shared with the caller rather than copied.
     */
    public void setStudentList(List<ClassStarInsert_CS_2> studentList) {
        this.studentList = studentList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
