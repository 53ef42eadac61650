/*
 * Holds an edit to a class-daily entry: its id, new text, the session and a list of
 * ClassDailyUpdate_CS_2 file entries.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class ClassDailyUpdate_CS {

    private String content;
    private List<ClassDailyUpdate_CS_2> fileList;
    private String id;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setFileLis(List<ClassDailyUpdate_CS_2> fileList) {
        this.fileList = fileList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
