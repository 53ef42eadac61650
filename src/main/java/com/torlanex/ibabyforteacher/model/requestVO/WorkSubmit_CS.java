/*
 * Write-only holder for five text values and a list of WorkSubmit_CS_2 entries; setters assign
 * arguments directly and nothing in the class reads the fields.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class WorkSubmit_CS {

    private String content;
    /**
     * Each entry pairs a url with a urlType; the setter keeps the caller's list reference without
     * copying, so later edits to that list are reflected here.
     */
    private List<WorkSubmit_CS_2> fileList;
    private String id;
    private String sessionId;
    private String studentId;
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileList(List<WorkSubmit_CS_2> fileList) {
        this.fileList = fileList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
