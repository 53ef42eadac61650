/*
 * Gathers classId, content, sessionId and a list of file entries through setters. None of them is
 * read here.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class ClassDailyInsert_CS {

    private String classId;
    private String content;
    private List<ClassDailyInsert_CS_2> fileList;
    private String sessionId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it show in this
     * object.
     */
    public void setFileList(List<ClassDailyInsert_CS_2> fileList) {
        this.fileList = fileList;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
