/*
 * Request for publishing to a class: classId, commentFlag, content, dailyId and a list of
 * ClassDynamicFile_CS, with the inherited sessionId. The list is kept by reference, so later
 * changes to it show up in the request.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class ClassDynamicPublish_CS extends ClassDynamicBase_CS {

    private String classId;
    private String commentFlag;
    private String content;
    private String dailyId;
    private List<ClassDynamicFile_CS> fileList;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public void setFileList(List<ClassDynamicFile_CS> fileList) {
        this.fileList = fileList;
    }
}
